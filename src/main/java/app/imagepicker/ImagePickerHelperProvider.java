package app.imagepicker;

public final class ImagePickerHelperProvider implements d.a.b_2 {
  public final f.a.a_2<a.b.l.a.m_2> repositoryProvider;

  public ImagePickerHelperProvider(f.a.a_2<a.b.l.a.m_2> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Object get() {
    // A constructor call never yields null, so this get() skips the message call the other
    // providers make.
    return new ImagePickerNavigator(repositoryProvider.get());
  }
}
