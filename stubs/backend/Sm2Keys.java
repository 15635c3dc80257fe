/* Part of the app's backend stand-in: the SM2 private key matching the public key in
   com.norlavik.www.security.JY_SM2 (a key pair made for this project), and the decryption of the
   "parameters" field (hex C1C3C2 without the leading 04). */
package backend;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

public final class Sm2Keys {
    static final String PRIVATE_KEY = "8d56598b0fb7c385678fb07310daccda8b1f0a8caceb4e62dfdd4e7b6f800750";

    private Sm2Keys() {
    }

    public static String decrypt(String hex) {
        try {
            X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
            ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, new ECPrivateKeyParameters(new BigInteger(PRIVATE_KEY, 16), domain));
            byte[] data = Hex.decode("04" + hex);
            return new String(engine.processBlock(data, 0, data.length), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("parameters do not decrypt", e);
        }
    }
}
