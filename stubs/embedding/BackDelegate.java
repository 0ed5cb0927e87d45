// Stand-in for Flutter PlatformPlugin.PlatformPluginDelegate (implemented by FlutterActivity).
package embedding;

public interface BackDelegate {}
