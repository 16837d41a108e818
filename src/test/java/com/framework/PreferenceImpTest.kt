/*
 * Robolectric tests of PreferenceImp. Values written through one instance are read back by a new
 * one, secrets end up only in the encrypted preferences file, an old plain password is moved on
 * first read, and property listeners and time values behave as expected. The keystore provider is
 * added before any instance exists, so the encrypted storage has an AndroidKeyStore provider to
 * work with.
 */
package com.framework

import android.content.Context
import androidx.preference.PreferenceManager
import androidkeystore.AndroidKeyStoreProvider
import java.security.Security
import java.time.Instant
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** PreferenceImp, the CPreference App builds; secrets go to the encrypted file. */
@RunWith(RobolectricTestRunner::class)
class PreferenceImpTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The default shared preferences, where the tests look for plain values and the old password.
     */
    private val plain = PreferenceManager.getDefaultSharedPreferences(app)

    init {
        Security.addProvider(AndroidKeyStoreProvider())
    }

    @Test
    fun valuesAndSecretsSurviveANewInstance() {
        PreferenceImp(app).apply {
            licence = "L-1"
            password = "s3cret"
            credentialsForBiometricsLogin = Credentials("user", "s3cret")
        }
        val again: CPreference = PreferenceImp(app)
        assertEquals("L-1", again.licence)
        assertEquals("s3cret", again.password)
        assertEquals(Credentials("user", "s3cret"), again.credentialsForBiometricsLogin)
        // No plain value equals the secret, so neither the password nor the biometric credentials
        // were written there.
        assertFalse(plain.all.values.contains("s3cret"))
        val encrypted = app.getSharedPreferences(PreferenceImp.PROPERTY_A_ENCRYPTED_SHARED_PREFERENCES, Context.MODE_PRIVATE)
        assertTrue(encrypted.all.isNotEmpty())
        // The encrypted file has entries, but its raw map text never shows the secret.
        assertFalse(encrypted.all.toString().contains("s3cret"))
    }

    @Test
    fun plainPasswordOfAnOlderVersionIsMovedOnFirstRead() {
        // commit() writes synchronously, so the new instance below already sees the old key.
        plain.edit().putString(PreferenceImp.PROPERTY_PASSWORD, "old").commit()
        assertEquals("old", PreferenceImp(app).password)
        assertFalse(plain.contains(PreferenceImp.PROPERTY_PASSWORD))
        // The plain key is gone after the first read, yet a second new instance still returns
        // "old", so the value now lives in the encrypted store.
        assertEquals("old", PreferenceImp(app).password)
    }

    @Test
    fun listenersGetOldAndNewValuesOnce() {
        val prefs = PreferenceImp(app)
        val heard = mutableListOf<AccountPropertyChangeEvent>()
        val listener = object : AccountPropertyListener {
            override fun propertyChange(e: AccountPropertyChangeEvent) {
                heard += e
            }
        }
        prefs.addAccountPropertyListener(listener)
        // The same listener is added twice but each change is heard once, so a duplicate
        // registration is not counted.
        prefs.addAccountPropertyListener(listener)
        prefs.userID = "a"
        prefs.userID = "b"
        // The first event's old value is the empty string, because userID had not been set.
        assertEquals(listOf("" to "a", "a" to "b"), heard.map { it.oldValue to it.newValue })
        assertEquals(PreferenceImp.PROPERTY_USER_ID, heard[0].propertyName)
        prefs.removeAccountPropertyListener(listener)
        prefs.userID = "c"
        // "c" was set after removal, so the count stays at two.
        assertEquals(2, heard.size)
    }

    @Test
    fun tokenExpiryAndNextGeolocationTimes() {
        val prefs = PreferenceImp(app)
        val zone = TimeZone.getDefault()
        // A zone far from UTC proves the Z-suffixed string is read as UTC: 12:30:45.678Z must give
        // the same epoch millis whatever the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            prefs.setTokenExpirationTime("2024-03-01T12:30:45.678Z")
            assertEquals(Instant.parse("2024-03-01T12:30:45.678Z").toEpochMilli(), prefs.getTokenExpirationTime().time)
        } finally {
            // Restores the default zone so later tests are not affected.
            TimeZone.setDefault(zone)
        }
        val before = System.currentTimeMillis()
        prefs.setNextGeolocationInMillSeconds(90_000)
        val after = System.currentTimeMillis()
        assertEquals(90_000, prefs.getNextGeolocationInMillSeconds())
        // The absolute time is stored as the current clock plus 90000, so it must fall between
        // before + 90000 and after + 90000.
        assertTrue(prefs.getNextGeolocationInMillSecondsSinceJanuary1970() in before + 90_000..after + 90_000)
    }
}
