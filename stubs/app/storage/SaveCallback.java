// Stand-in for RxJava 3's io.reactivex.rxjava3.functions.Function (apply) under the app's name
// app.storage.SaveCallback, in the form app.dispatch.ActionDispatcher implements it: convert(response)
// writes a downloaded response body to the target file and returns that file. R8 had merged it with a second
// Function (apply) in the same class, so it keeps the renamer's method name.
package app.storage;

public interface SaveCallback {
    Object convert(Object response);
}
