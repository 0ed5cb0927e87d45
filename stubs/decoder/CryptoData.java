// Stand-in for Media3 CryptoInfo: holds the framework CryptoInfo.
package decoder;

public class CryptoData { public android.media.MediaCodec.CryptoInfo cryptoInfo; }
