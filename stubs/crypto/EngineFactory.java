// Stand-in for Tink EngineWrapper (getInstance): makes a JCE engine for an algorithm and provider.
package crypto;

public interface EngineFactory { Object createKeyPairGenerator(String algorithm, java.security.Provider provider) throws java.security.NoSuchAlgorithmException; }
