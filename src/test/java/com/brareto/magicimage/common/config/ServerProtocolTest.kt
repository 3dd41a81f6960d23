package com.brareto.magicimage.common.config

import com.brareto.magicimage.providers.AppConfig
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.AppStubServer

/**
 * config/app through the loopback server, decrypted with the steps of CommonNetRequestHandler.decryptBody:
 * security_key -> RSA/None/PKCS1Padding with the client's PKCS#8 key -> "iv:key" -> AES/CBC/PKCS7Padding.
 */
class ServerProtocolTest {

    // The tree holds no client key, so the test plays the client with a key of its own.
    private val clientKey = Base64.getEncoder().encodeToString(
        KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().private.encoded
    )
    private val server = AppStubServer.start(0, clientKey)

    @After
    fun tearDown() = server.stop()

    private fun get(path: String, token: String): Pair<String, String?> {
        val conn = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        conn.setRequestProperty("accessToken", token)
        conn.setRequestProperty("appVersion", "4.4.6")
        return conn.inputStream.readBytes().toString(Charsets.UTF_8) to conn.getHeaderField("security_key")
    }

    @Test
    fun configAppDecryptsWithTheClientRulesIntoAppConfig() {
        val (body, securityKey) = get("config/app", "")
        val json = JsonParser.parseString(body).asJsonObject
        assertEquals("200", json["code"].asString)
        assertNotNull(securityKey)

        val bc = BouncyCastleProvider()
        val privateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(clientKey)))
        val rsa = Cipher.getInstance("RSA/None/PKCS1Padding", bc).apply { init(Cipher.DECRYPT_MODE, privateKey) }
        val (iv, key) = String(rsa.doFinal(Base64.getDecoder().decode(securityKey)), Charsets.UTF_8).split(":")
        val aes = Cipher.getInstance("AES/CBC/PKCS7Padding", bc)
        aes.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
        val data = String(aes.doFinal(Base64.getDecoder().decode(json["data"].asString)), Charsets.UTF_8)

        val config = Gson().fromJson(data, AppConfig::class.java)
        assertEquals("1", config.needVipDupTimeLine)
        assertTrue(config.vipPermissions!!.startsWith(server.baseUrl()))
        assertEquals("4.4.6", server.requests("config/app").single().header("appversion"))

        // Without a valid accessToken user/mine answers code 401, in plain JSON.
        val (mine, mineKey) = get("user/mine", "nope")
        assertEquals("401", JsonParser.parseString(mine).asJsonObject["code"].asString)
        assertEquals(null, mineKey)
    }
}
