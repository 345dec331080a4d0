/*
 * Encrypts and decrypts strings with AES under twelve public static key fields, with Base64 text
 * on the outside. Each public encrypt method shares one private key builder with exactly one
 * decrypt method, and the numbers in their names do not line up: encrypt1 pairs with decrypt3,
 * encrypt2 with decrypt1, and encrypt5 with decrypt2. Each key builder makes a new SecretKeySpec
 * from a key field's bytes on every call, so nothing is cached. Exceptions never reach the caller;
 * every public method returns an empty string instead.
 */
package com.example.manasoftmobile;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES 
{
	/**
	 * Only the algorithm name is given, so Cipher.getInstance picks the provider's default mode
	 * and padding. Encrypt and decrypt must keep using the same name, or their results will not
	 * round-trip.
	 */
	private static final String ALGO = "AES"; 
    
	/**
	 * Key fields are read each time a key is built, so reassigning one changes every later call
	 * that uses it. Their bytes in the platform default charset become the raw key. AES accepts
	 * only 16, 24 or 32 bytes; any other length makes cipher.init throw, and the caller then
	 * returns an empty string.
	 */
	public static String keyValueCerto = "KEY_PLACEHOLDER0";
	public static String keyValue1 = "KEY_PLACEHOLDER1";
	public static String keyValue10 = "KEY_PLACEHOLDR10";
	public static String keyValue11 = "KEY_PLACEHOLDR11";
	public static String keyValue13 = "KEY_PLACEHOLDR13";
	/**
	 * This field holds the same text as keyValue13, so generateKey4 and generateKey5 build equal
	 * keys. Output of encrypt4 therefore also decrypts with decrypt9, and output of encrypt10 with
	 * decrypt7.
	 */
	public static String keyValue14 = "KEY_PLACEHOLDR13";
	public static String keyValue2 = "KEY_PLACEHOLDER2";
	public static String keyValue4 = "KEY_PLACEHOLDER4";
	public static String keyValue6 = "KEY_PLACEHOLDER6";
	public static String keyValue7 = "KEY_PLACEHOLDER7";
	public static String keyValue8 = "KEY_PLACEHOLDER8";
	public static String keyValue9 = "KEY_PLACEHOLDER9";

    /**
     * Encrypts under keyValue10 through generateKey12, and decrypt3 reverses it. Data becomes
     * bytes in the platform default charset, the same charset decrypt3 uses to rebuild the text.
     */
    public static String encrypt1(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey12();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		// The MIME encoder splits its output into 76-character lines joined by CRLF. For
    		// example, 64 cipher bytes become 88 characters, written as 76, then CRLF, then 12.
    		// The decrypt methods use the MIME decoder, which skips those breaks.
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		// Any failure, such as a null Data or a key of invalid length, is printed, and the
    		// method returns the empty string it started with.
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValue2 through generateKey1, and decrypt1 reverses it. The steps match
     * encrypt1.
     */
    public static String encrypt2(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey1();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValueCerto through generatekeycerto. decryptcerto is the only decrypt
     * method that uses the same key builder.
     */
    public static String encryptcerto(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generatekeycerto();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValue14 through generateKey4, and decrypt7 reverses it.
     */
    public static String encrypt4(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey4();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValue1 through generateKey3, and decrypt2 reverses it.
     */
    public static String encrypt5(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey3();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }

    /**
     * Encrypts under keyValue11 through generateKey11, and decrypt4 reverses it.
     */
    public static String encrypt6(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey11();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValue9 through generateKey9, and decrypt6 reverses it.
     */
    public static String encrypt7(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey9();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValue4 through generateKey10, and decrypt5 reverses it.
     */
    public static String encrypt8(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey10();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValue8 through generateKey7, and decrypt11 reverses it.
     */
    public static String encrypt9(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey7();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValue13 through generateKey5, and decrypt9 reverses it.
     */
    public static String encrypt10(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey5();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }
    
    /**
     * Encrypts under keyValue6 through generateKey6, and decrypt13 reverses it.
     */
    public static String encrypt12(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey6();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }

    /**
     * Encrypts under keyValue7 through generateKey8, and decrypt10 reverses it.
     */
    public static String encrypt13(String Data) 
    {
    	String encryptedValue = "";
 
    	try 
    	{
    		Key key		 = generateKey8();
    		Cipher cipher = Cipher.getInstance(ALGO);

    		cipher.init(Cipher.ENCRYPT_MODE, key);
    		byte[] encVal = cipher.doFinal(Data.getBytes());
 
    		byte[] encryptedByteValue 	= Base64.getMimeEncoder().encode(encVal);
    		encryptedValue = new String(encryptedByteValue,StandardCharsets.UTF_8);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return encryptedValue;
    }

    /**
     * Reverses encrypt2 with keyValue2 through generateKey1. It Base64-decodes the input, decrypts
     * the bytes, and rebuilds the text in the platform default charset.
     */
    public static String decrypt1(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 	= generateKey1();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		// The MIME decoder ignores line separators and any other characters outside the Base64
    		// alphabet, so the wrapped output of the encrypt methods decodes as one block.
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		// Any failure, such as a null input or a ciphertext the cipher rejects, yields an
    		// empty string without logging. A caller therefore cannot tell a failure from an empty
    		// plaintext.
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }

    /**
     * Reverses encrypt5 with keyValue1 through generateKey3.
     */
    public static String decrypt2(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 	= generateKey3();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }

    /**
     * Reverses encrypt1 with keyValue10 through generateKey12.
     */
    public static String decrypt3(String encryptedData) 
    {
    	String decryptedValue = "";
 
    	try
    	{
    		Key  key 	= generateKey12();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }
    
    /**
     * Reverses encrypt6 with keyValue11 through generateKey11.
     */
    public static String decrypt4(String encryptedData) 
    {
    	String decryptedValue = "";
 
    	try
    	{
    		Key  key 	= generateKey11();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }

    /**
     * Reverses encrypt8 with keyValue4 through generateKey10.
     */
    public static String decrypt5(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 		= generateKey10();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }
    
    /**
     * Reverses encrypt7 with keyValue9 through generateKey9.
     */
    public static String decrypt6(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 	= generateKey9();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }

    /**
     * Reverses encrypt4 with keyValue14 through generateKey4.
     */
    public static String decrypt7(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 	= generateKey4();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }
    
    /**
     * Reverses encryptcerto with keyValueCerto.
     */
    public static String decryptcerto(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 	= generatekeycerto();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }
       
    /**
     * Reverses encrypt10 with keyValue13 through generateKey5.
     */
    public static String decrypt9(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 	= generateKey5();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }

    /**
     * Reverses encrypt13 with keyValue7 through generateKey8.
     */
    public static String decrypt10(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 	= generateKey8();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }

    /**
     * Reverses encrypt9 with keyValue8 through generateKey7.
     */
    public static String decrypt11(String encryptedData) 
    {
    	String decryptedValue = "";
    	try
    	{
    		Key  key 		= generateKey7();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }
    
    /**
     * Reverses encrypt12 with keyValue6 through generateKey6.
     */
    public static String decrypt13(String encryptedData) 
    {
    	String decryptedValue = "";
 
    	try
    	{
    		Key  key 	= generateKey6();
    		Cipher cipher 	= Cipher.getInstance(ALGO);
    		cipher.init(Cipher.DECRYPT_MODE, key);
    		byte[] decValue	= Base64.getMimeDecoder().decode(encryptedData);	
    		byte[] decryptedByteValue 	= cipher.doFinal(decValue);
     
    		decryptedValue 	= new String(decryptedByteValue);
    	}
    	catch(Exception e)
    	{
    		decryptedValue = "";
    	}    	
 
    	return decryptedValue;
    }
    
    /**
     * Uses keyValue2, not keyValue1. Builder numbers and field numbers differ across this class,
     * so check the field before changing a pairing.
     */
    private static Key generateKey1() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue2.getBytes(), ALGO);
    	return key;
    }
    
    /**
     * Builds the key shared by encryptcerto and decryptcerto.
     */
    private static Key generatekeycerto() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValueCerto.getBytes(), ALGO);
    	return key;
    }

    /**
     * Uses keyValue1 for encrypt5 and decrypt2.
     */
    private static Key generateKey3() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue1.getBytes(), ALGO);
    	return key;
    }
    
    /**
     * Uses keyValue14 for encrypt4 and decrypt7.
     */
    private static Key generateKey4() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue14.getBytes(), ALGO);
    	return key;
    }
    
    /**
     * Uses keyValue13 for encrypt10 and decrypt9.
     */
    private static Key generateKey5() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue13.getBytes(), ALGO);
    	return key;
    }

    /**
     * Uses keyValue6 for encrypt12 and decrypt13.
     */
    private static Key generateKey6() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue6.getBytes(), ALGO);
    	return key;
    }

    /**
     * Uses keyValue8 for encrypt9 and decrypt11.
     */
    private static Key generateKey7() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue8.getBytes(), ALGO);
    	return key;
    }
    
    /**
     * Uses keyValue7 for encrypt13 and decrypt10.
     */
    private static Key generateKey8() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue7.getBytes(), ALGO);
    	return key;
    }
    
    /**
     * Uses keyValue9 for encrypt7 and decrypt6.
     */
    private static Key generateKey9() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue9.getBytes(), ALGO);
    	return key;
    }
    
    /**
     * Uses keyValue4 for encrypt8 and decrypt5.
     */
    private static Key generateKey10() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue4.getBytes(), ALGO);
    	return key;
    }
    
    /**
     * Uses keyValue11 for encrypt6 and decrypt4.
     */
    private static Key generateKey11() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue11.getBytes(), ALGO);
    	return key;
    }
    
    /**
     * Uses keyValue10 for encrypt1 and decrypt3.
     */
    private static Key generateKey12() throws Exception 
    {	
    	Key key = new SecretKeySpec(keyValue10.getBytes(), ALGO);
    	return key;
    }    
}
