/*
 * Holds an AES cipher pair built once from a string key, so callers can turn payloads into
 * compressed ciphertext and back, with hex helpers for carrying the bytes as text. encrypt
 * compresses before encrypting, and decrypt undoes those steps in reverse order. If setup fails,
 * the byte methods return null instead of throwing.
 */
package com.belbetra.locationex.util;

import com.belbetra.utils.ZLibUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecretUtil
{
    private Cipher            encrypt_cipher;
    private Cipher            decrypt_cipher;


    public static void main(String[] args)
    {
        SecretUtil secretUtil = new SecretUtil("YOUR_AES_KEY_16B");
        String strTarget = "{\"di\":{\"cell\":{\"cellid\":3941753,\"lac\":4124,\"lat\":0.0,\"lng\":0.0,\"mcc\":460,\"mnc\":1,\"signal\":-113},\"inftype\":\"1\",\"macs\":[],\"mmac\":{\"signal\":0},\"nbs\":[],\"nettype\":\"LTE\",\"phnum\":\"+8610000000000\"},\"hi\":{\"cdma\":0,\"clientid\":\"YOUR_CLIENT_ID,com.openmap.map.locationInfo.locdemo\",\"glat\":\"0\",\"glng\":\"0\",\"gps\":\"0\",\"imei\":\"888888888888888\",\"imsi\":\"888888888888888\",\"license\":\"YOUR_LICENSE_KEY\",\"mac\":\"02:00:00:00:00:00\",\"nlat\":\"0.0\",\"nlng\":\"0.0\",\"precision\":\"0\",\"src\":\"yun_droid_mapsdk\"},\"ver\":\"1.0\"}";

        // Runs a sample JSON body through encrypt and hex-encodes the result.
        secretUtil.bytes2hex(secretUtil.encrypt(strTarget.getBytes()));
    }


    public SecretUtil(String strKey)
    {
        SecretKeySpec secret_key = null;
        try
        {
            // The key bytes come from the platform's default charset, and AES takes only 16, 24 or
            // 32 bytes. Any other length makes init throw, and the exception is only printed.
            secret_key = new SecretKeySpec(strKey.getBytes(), "AES");
            this.decrypt_cipher = Cipher.getInstance("AES");
            // Mode 2 is Cipher.DECRYPT_MODE and mode 1 below is Cipher.ENCRYPT_MODE. Plain "AES"
            // uses the provider's default mode and padding.
            this.decrypt_cipher.init(2, secret_key);
            this.encrypt_cipher = Cipher.getInstance("AES");
            this.encrypt_cipher.init(1, secret_key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // zlib-compresses the data, then encrypts it; null on failure
    public byte[] encrypt(byte[] srcData)
    {
        byte[] arrayOfByte = null;
        try
        {
            // If construction failed, the cipher is null here, so the exception is caught and null
            // is returned.
            arrayOfByte = this.encrypt_cipher.doFinal(ZLibUtils.compress(srcData));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrayOfByte;
    }


    // decrypts the data, then zlib-decompresses it; null on failure
    public byte[] decrypt(byte[] cryptograph)
    {
        byte[] arrayOfByte = null;
        try
        {
            arrayOfByte = ZLibUtils.decompress(this.decrypt_cipher.doFinal(cryptograph));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrayOfByte;
    }


    public String bytes2hex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
        {
            // Masking with 0xFF keeps bytes unsigned, so -1 gives "ff" rather than "ffffffff". A
            // value of 10 gives "a", which the next branch pads to "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1)
            {
                sb.append(String.format("0%s", new Object[] { hex }));
            }
            else
            {
                sb.append(hex);
            }
        }
        return sb.toString();
    }


    public byte[] hex2bytes(String strHex)
    {
        byte[] arrayOfByte = (byte[])null;
        // Each byte needs exactly two digits, so an odd length is refused.
        if ((strHex == null) || (strHex.length() == 0) || (strHex.length() % 2 == 1))
        {
            return (arrayOfByte);
        }
        try
        {
            arrayOfByte = new byte[strHex.length() / 2];
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < strHex.length(); i += 2)
            {
                sb.delete(0, sb.length());
                // The prefix makes Integer.decode read the pair as hex. For example, "ff" decodes
                // to 255, and byteValue turns that into -1.
                sb.append("0X");
                sb.append(strHex.substring(i, i + 2));
                String strDecode = sb.toString();
                arrayOfByte[(i / 2)] = Integer.decode(strDecode).byteValue();
            }
        }
        catch (Exception e)
        {
            // A bad digit ends the loop, but the array is still returned with its later bytes left
            // at zero.
            e.printStackTrace();
        }
        return (arrayOfByte);
    }
}
