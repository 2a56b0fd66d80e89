/*
 * Decodes the bytes, then decrypts them with the salt; decode and decrypt forward to decryptString
 * unchanged.
 */
@file:JvmName("StringDecryptKt")
package app.util.crypto

fun decryptString(src: ByteArray, salt: Int): String {
    val bytes = ByteStringDecoder.decode(src, 0)
    return StringDecoder.decrypt(bytes, salt)
}

fun decode(src: ByteArray, salt: Int): String = decryptString(src, salt)

fun decrypt(src: ByteArray, salt: Int): String = decryptString(src, salt)
