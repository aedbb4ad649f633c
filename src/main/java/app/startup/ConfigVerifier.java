/*
 * At construction, loads an AES-encrypted JSON table from the asset configuration.txt; run uses
 * its string entries as the names of methods and fields to reach by reflection. run starts from
 * CalcNoteApplication and follows a chain of reflective calls whose final array must hold exactly
 * one element. That element's bytes are encoded by BigDecimalUtils.encode and compared with three
 * values from the table. On a mismatch the current time is stored in the default shared
 * preferences, and once that stored time is more than 30 days old, each later run writes a table
 * value to the KEYPAD_SOUND setting.
 */
package app.startup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.graphics.ViewHelper;
import app.math.BigDecimalUtils;
import app.util.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.firebase.WarningException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class ConfigVerifier implements Runnable {

    public final Context context;

    /**
     * Null when any loading step fails. lookup then returns null for every key.
     */
    public final JsonObject parsed;

    public ConfigVerifier(Context context) {
        JsonObject object;
        this.context = context;
        try {
            String str1 = CommonUtils.readStreamToString(context.getAssets().open("configuration.txt"));
            // The key text comes from a string resource. The result of J3.b_2.y on the decrypted
            // text is cast to JsonObject, and a failed cast is caught like any other failure.
            object = (JsonObject) J3.b_2.y(decrypt(str1, CommonUtils.getString2(2131820667)));
        }
        catch (Exception e) {
            object = null;
            ViewHelper.recordException2(e);
        }
        this.parsed = (JsonObject) object;
    }

    /**
     * The key is the SHA-256 digest of str2's UTF-8 bytes, a 32-byte AES key. str is Base64 text.
     * Cipher.getInstance("AES") uses the provider's default mode and padding. The plaintext
     * becomes a String in the platform default charset, which is UTF-8 on Android.
     */
    public static String decrypt(String str, String str2) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        byte[] bytes = str2.getBytes(StandardCharsets.UTF_8);
        instance.update(bytes, 0, bytes.length);
        byte[] encodedKey = instance.digest();
        SecretKeySpec secretKeySpec = new SecretKeySpec(encodedKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return new String(cipher.doFinal(Base64.decode(str, Base64.DEFAULT)));
    }

    /**
     * Records the exception and returns null when parsed is null, when the key is absent (get
     * returns null), or when the value cannot be read as a single string.
     */
    public final String lookup(String key) {
        String str = null;
        try {
            JsonElement jsonElement = this.parsed.get(key);
            str = jsonElement.getAsString();
        }
        catch (Exception e) {
            ViewHelper.recordException2(e);
        }
        return str;
    }

    @Override
    public final void run() {
        // run casts this to SdkConfigVerifier to read its mode. Mode 0 needs API level 28 or later
        // and picks one of two array getters from a boolean result. Every other mode reads an
        // array field directly.
        int ord = ((SdkConfigVerifier) this).mode;
        String promotionCode = null;
        switch (ord) {
            default:
                try {
                    CalcNoteApplication application0 = CalcNoteApplication.getInstance();
                    Method getter0 = application0.getClass().getMethod(lookup("aa"));
                    Method method0 = CalcNoteApplication.class.getMethod(lookup("ab"), new Class[0]);
                    Object target0 = getter0.invoke(application0);
                    String key0 = (String) method0.invoke(application0);
                    Method method1 = target0.getClass().getMethod(lookup("ac"), new Class[]{String.class, int.class});
                    Field field1 = target0.getClass().getField(lookup("ad"));
                    // Passing null to get reads a static field, so the name stored under "ad" has
                    // to resolve to a static Integer field of target0's class.
                    Integer value0 = (Integer) field1.get(null);

                    Object obj0 = method1.invoke(target0, key0, value0);

                    Field field2 = obj0.getClass().getField(lookup("ba"));
                    Object object0 = field2.get(obj0);
                    Object[] object2 = (Object[]) object0;

                    // Only a result with exactly one element yields a code. Zero or several
                    // elements leave promotionCode null, and run returns early.
                    if (object2.length == 1) {
                        byte[] bytes0 = (byte[]) object2[0].getClass().getMethod(lookup("bb")).invoke(object2[0]);
                        promotionCode = BigDecimalUtils.encode(bytes0);
                    }
                }
                catch (Exception ignored) {
                    // failures leave the check without a value
                }

                break;
            case 0:
                // Below API 28 this mode goes straight to the empty-code return.
                if (Build.VERSION.SDK_INT < 28) {
                    break;
                }
                try {
                    CalcNoteApplication application2 = CalcNoteApplication.getInstance();
                    Method getter2 = application2.getClass().getMethod(lookup("aa"));
                    Method method2 = CalcNoteApplication.class.getMethod(lookup("ab"), new Class[0]);
                    Object target2 = getter2.invoke(application2);
                    String key2 = (String) method2.invoke(application2);
                    Method method3 = target2.getClass().getMethod(lookup("ac"), new Class[]{String.class, int.class});
                    Field field3 = target2.getClass().getField(lookup("bc"));
                    Integer value2 = (Integer) field3.get(null);

                    Object obj2 = method3.invoke(target2, key2, value2);

                    Field field4 = obj2.getClass().getField(lookup("ca"));
                    Object object2 = field4.get(obj2);

                    Object[] array2;
                    if ((Boolean) object2.getClass().getMethod(lookup("cb")).invoke(object2)) {
                        array2 = (Object[]) object2.getClass().getMethod(lookup("cc")).invoke(object2);
                    } else {
                        array2 = (Object[]) object2.getClass().getMethod(lookup("cd")).invoke(object2);
                    }

                    if (array2.length == 1) {
                        byte[] bytes2 = (byte[]) array2[0].getClass().getMethod(lookup("bb")).invoke(array2[0]);
                        promotionCode = BigDecimalUtils.encode(bytes2);
                    }
                }
                catch (Exception ignored) {
                    // failures leave the check without a value
                }
                break;
        }
        // A failed reflective step, a missing table entry or a result that is not a single element
        // all end here, and preferences are left untouched.
        if (TextUtils.isEmpty(promotionCode)) {
            return;
        }
        SharedPreferences editor = this.context.getSharedPreferences(this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // 0 is the default when no time is stored, so a value above zero means a mismatch was
        // already recorded.
        long timestamp = editor.getLong(lookup("ea"), 0);
        if (timestamp > 0) {
            // 30L * 24 * 60 * 60 * 1000 = 2,592,000,000 ms, which is 30 days. The L suffix keeps
            // the product in long arithmetic, since it exceeds Integer.MAX_VALUE.
            if (System.currentTimeMillis() - timestamp > 30L * 24 * 60 * 60 * 1000) {
                String value6 = lookup("eb");
                AppPreferences.setString(SettingKey.KEYPAD_SOUND, value6);
            }
            // Once a time is stored, run always returns here, so the stored time is never
            // refreshed and the comparison below is not reached again.
            return;
        }
        HashSet tempKeys = new HashSet();
        tempKeys.add(lookup("da"));
        tempKeys.add(lookup("db"));
        tempKeys.add(lookup("dc"));

        // A size other than 3 means two or more lookups gave the same value, and null from missing
        // entries counts once. The check then stops with a warning rather than compare against an
        // incomplete set.
        if (tempKeys.size() != 3) {
            ViewHelper.recordException2(new WarningException("BUG: Cannot read configuration.txt 1"));
            return;
        }
        // Only a mismatch stores a time; a matching code leaves preferences unchanged.
        if (!tempKeys.contains(promotionCode)) {
            ViewHelper.recordException2(new WarningException("BUG: Cannot read configuration.txt 2"));
            SharedPreferences.Editor edit = editor.edit();
            edit.putLong(lookup("ea"), System.currentTimeMillis()).apply();
        }
    }

}
