package app.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import StringTable.StringDecoder;

public final class SignatureVerifier {
    public static final String logTag = StringDecoder.decode("", "");
    public static final String keyAlgorithm = StringDecoder.decode("", "");
    public static final String signatureAlgorithm = StringDecoder.decode("", "");

    public static boolean verify(String publicKey, String signedData, String signature) {
        if (!(!TextUtils.isEmpty(signedData)) || !(!TextUtils.isEmpty(publicKey)) || !(!TextUtils.isEmpty(signature))) {
            Log.w(logTag, StringDecoder.decode("", ""));
            return false;
        }
        try {
            return verifySignature(parsePublicKey(publicKey), signedData, signature);
        } catch (IOException e) {
            Log.e(logTag, StringDecoder.decode("", "") + e.getMessage());
            return false;
        }
    }

    public static PublicKey parsePublicKey(String str) throws IOException {
        try {
            byte[] decode = Base64.decode(str, 0);
            KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithm);
            PublicKey generatePublic = keyFactory.generatePublic(new X509EncodedKeySpec(decode));
            return generatePublic;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String str2 = StringDecoder.decode("", "") + e;
            Log.w(logTag, str2);
            throw new IOException(str2);
        }
    }

    public static Boolean verifySignature(PublicKey publicKey, String str, String str2) {
        byte[] decode;
        try {
            decode = Base64.decode(str2, 0);
        } catch (IllegalArgumentException e) {
            Log.w(logTag, StringDecoder.decode("", ""));
            return Boolean.FALSE;
        }
        try {
            Signature signature = Signature.getInstance(signatureAlgorithm);
            signature.initVerify(publicKey);
            signature.update(str.getBytes());
            if (!signature.verify(decode)) {
                Log.w(logTag, StringDecoder.decode("", ""));
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.e(logTag, StringDecoder.decode("", ""));
            return Boolean.FALSE;
        } catch (SignatureException e) {
            Log.e(logTag, StringDecoder.decode("", ""));
            return Boolean.FALSE;
        }
    }
}
