package app.di;

/** Marker parameter type used by the generated component constructors. */
public class EmptyModule {
}
