// Stand-in for Flutter FlutterCallbackInformation.
package io.flutter.view;

public class FlutterCallbackInformation {
    public String callbackName;
    public String callbackLibraryPath;
}
