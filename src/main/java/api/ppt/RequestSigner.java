package api.ppt;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {

    /**
     * 生成请求签名
     *
     * @param appId     AppId
     * @param appSecret 应用密钥
     * @param timestamp 时间戳
     * @return 请求签名
     */
    public String sign(String appId, String appSecret, long timestamp) {
        try {
            // Joined with no separator: appId "abc" and timestamp 1700 hash the string "abc1700".
            String md5Str = md5Hex(appId + timestamp);
            return hmacSha1(md5Str, appSecret);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 计算HMAC-SHA1签名
     *
     * @param data 待签名的数据
     * @param key  密钥
     * @return 签名后的数据的Base64编码字符串
     * @throws NoSuchAlgorithmException if "HmacSHA1" algorithm is not available
     * @throws InvalidKeyException      if the key is invalid
     */
    public final String hmacSha1(String data, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(keySpec);
        byte[] rawHmac = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeBase64String(rawHmac);
    }

    /**
     * 计算字符串的MD5哈希值（十六进制字符串）
     *
     * @param input 待计算哈希值的字符串
     * @return 字符串的MD5哈希值（十六进制字符串）
     * @throws NoSuchAlgorithmException if MD5 algorithm is not available
     */
    public final String md5Hex(String input) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Hashes the UTF-8 bytes; 16 digest bytes always give 32 hex characters.
        byte[] digest = md.digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // "%02x" keeps a leading zero and treats the byte as unsigned: 0x0a gives "0a" and -1
            // gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
