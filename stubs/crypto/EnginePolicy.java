// Stand-in for Tink EngineFactory.Policy: gets the JCE engine for an algorithm.
package crypto;

public interface EnginePolicy { Object getInstance(String algorithm) throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException; }
