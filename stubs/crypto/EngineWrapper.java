// Stand-in for Tink EngineWrapper: makes a JCE engine for an algorithm and provider.
package crypto;

public interface EngineWrapper { Object getInstance(String algorithm, java.security.Provider provider) throws java.security.NoSuchAlgorithmException; }
