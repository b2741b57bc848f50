/*
 * Drives ConfigActivity under Robolectric. confirm types the host, port and serial and then clicks
 * Confirmar. The tests then read the saved ConfiguracaoSmartPanel, the latest toast and whether
 * the screen is finishing. The auto-configuration test answers the activity's registration request
 * from a local HttpServer and changes its reply between two clicks.
 */
package com.fenrevio.touchsmartpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.Switch;

import com.commonsware.android.pdfium.R;
import com.fenrevio.touchsmartpanel.model.ConfiguracaoSmartPanel;
import com.fenrevio.touchsmartpanel.util.UtilPreferences;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.binary.Hex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private ConfigActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start, resume and visible, so each test starts
        // from a fresh screen with nothing saved.
        activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
    }

    private void grantPermissions() {
        // Without these grants a confirm with valid fields is refused with permissoesNaoLiberadas,
        // as the second test shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void confirm(String host, String porta, String serial) {
        ((EditText) activity.findViewById(R.id.txtEnderecoServidor)).setText(host);
        ((EditText) activity.findViewById(R.id.txtPorta)).setText(porta);
        ((EditText) activity.findViewById(R.id.txtSerial)).setText(serial);
        // The click handler runs at once on this thread, so the saved preferences and the toast
        // can be checked on the next line.
        activity.findViewById(R.id.btnConfirmar).performClick();
    }

    private void assertToast(int message) {
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validConfigurationIsSavedAndScreenFinishes() {
        grantPermissions();
        ((Switch) activity.findViewById(R.id.chcModoDebug)).setChecked(true);
        confirm("10.0.0.5", "8080", "PAINEL-01");

        ConfiguracaoSmartPanel config = UtilPreferences.getConfiguracoes(activity);
        assertTrue(config.isConfigurado());
        assertEquals("10.0.0.5", config.getHostWebService());
        assertEquals("8080", config.getPortaWebService());
        assertEquals("PAINEL-01", config.getSerialSmartPanel());
        assertTrue(config.isDebugEnabled());
        assertEquals("02:00:00:00:00:00", config.getDeviceID());
        assertToast(R.string.salvoComSucesso);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidFieldsAndMissingPermissionsAreRefused() {
        // Each confirm breaks one rule, in the order the activity checks them: an empty host, then
        // an empty port, then the non-numeric port "80a".
        confirm("", "8080", "PAINEL-01");
        assertToast(R.string.informeHost);
        confirm("10.0.0.5", "", "PAINEL-01");
        assertToast(R.string.informePorta);
        confirm("10.0.0.5", "80a", "PAINEL-01");
        assertToast(R.string.portaInvalida);
        // All fields are valid here, but the permissions were never granted, so the permission
        // check is the one that refuses.
        confirm("10.0.0.5", "8080", "PAINEL-01");
        assertToast(R.string.permissoesNaoLiberadas);

        // After four refusals nothing is saved and the screen stays open.
        assertFalse(UtilPreferences.getConfiguracoes(activity).isConfigurado());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backIsRefusedWhileUnconfigured() {
        activity.onBackPressed();
        assertToast(R.string.sistemaAindaNaoConfigurado);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void autoConfigurarFillsFieldsFromRegistrationServer() throws Exception {
        // One-element arrays let the server's lambda read a reply that the test swaps later and
        // record the requested path.
        final String[] reply = {TestSupport.resposta(0, "Dispositivo não cadastrado", null)};
        final String[] asked = new String[1];
        // Fixed port 8889: the activity has to reach this server without a configured address,
        // unlike MainActivityTest, which puts its port into the configuration.
        HttpServer server = TestSupport.serve(8889, "/mentor/rest/touch/dispositivos/registrarDispositivo/", path -> {
            asked[0] = path.substring(path.lastIndexOf('/') + 1);
            return reply[0];
        });
        try {
            activity.findViewById(R.id.btnAutoConfigurar).performClick();
            // The reply arrives on another thread, and waitUntil runs the main looper so the
            // posted toasts can appear; an error shows both the server's message and
            // erro_conectar_servidor.
            TestSupport.waitUntil("the error toast", () -> ShadowToast.showedToast("Dispositivo não cadastrado"));
            assertTrue(ShadowToast.showedToast(activity.getString(R.string.erro_conectar_servidor)));
            // On an error no field is filled in.
            assertEquals("", text(R.id.txtEnderecoServidor));
            // The last path segment is the hex of the device ID's bytes: a device ID of "AB" would
            // be asked for as "4142".
            assertEquals(Hex.encodeHexString(text(R.id.txtDeviceID).getBytes()), asked[0]);

            String registro = "{\"ipServidor\":\"127.0.0.1\",\"porta\":8080,\"numeroSerie\":\"PAINEL-01\"}";
            // A success carries codStatus 1 and, in detalhes, the hex of the registration JSON
            // rather than the JSON itself.
            reply[0] = TestSupport.resposta(1, "ok", Hex.encodeHexString(registro.getBytes()));
            activity.findViewById(R.id.btnAutoConfigurar).performClick();
            TestSupport.waitUntil("the fields are filled", () -> !text(R.id.txtSerial).isEmpty());
            assertEquals("127.0.0.1", text(R.id.txtEnderecoServidor));
            assertEquals("8080", text(R.id.txtPorta));
            assertEquals("PAINEL-01", text(R.id.txtSerial));
        } finally {
            // Stopped in finally, so port 8889 is free again even when an assertion fails.
            server.stop(0);
        }
    }
}
