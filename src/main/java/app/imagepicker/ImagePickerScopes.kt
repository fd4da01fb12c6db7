package app.imagepicker

interface ImagePickerScopes {

    interface ScopeMarker

}
