/*
 * Java entry points to native Triple DES, DES, signing and public-key encryption routines. The
 * static block loads the native library at class initialization, so calls into any of these
 * methods depend on that load succeeding.
 */
package com.valnovio.wepayplatform;

public final class ValnovioCrypto {

	static
	{
		System.loadLibrary("valnovio");
	}
	
	// 获取JNI版本号
	public static native  String getVersion();

	static native  String TripleDes_Encrypt_Byte(byte[] key,byte[] Input,int mode);

	static native  String TripleDes_Decrypt_Byte(byte[] key,byte[] Output,int mode);

	public native static  void Mode(int mode);

	public native static  String Sign(String Input,String key);
	
	public native static  String Des(byte[] key, byte[] Data, int mode);

	public native static String Public_Encrypt(String input, String key);
	
	/**
	 * Passes a fixed mode of 1 to the native routine.
	 */
	public static String TripleDes_Encrypt(byte[] key,byte[] Input){
		return TripleDes_Encrypt_Byte(key, Input, 1);
	}
	
	public static String TripleDes_Decrypt(byte[] key,byte[] Output){
		return TripleDes_Decrypt_Byte(key, Output, 1);
	}

}
