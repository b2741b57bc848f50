/*
 * Lets the user edit and save the panel's connection settings. onCreate loads the stored
 * configuration into the form. autoConfigurar can fill host, port and serial from a background
 * lookup keyed by the device ID, and confirmar validates the form, stores it and closes the
 * screen. The configuration object loaded at startup is shared by these methods and by
 * onBackPressed, which will not leave until a save has marked it configured. Permissions are
 * requested on open and checked again before saving.
 */
package com.fenrevio.touchsmartpanel;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import com.commonsware.android.pdfium.R;
import com.fenrevio.touchsmartpanel.model.ConfiguracaoSmartPanel;
import com.fenrevio.touchsmartpanel.tasks.TaskGetConfigFromTouch;
import com.fenrevio.touchsmartpanel.temp.TEMPRegistroDispositivos;
import com.fenrevio.touchsmartpanel.util.UtilPreferences;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class ConfigActivity extends Activity implements View.OnClickListener {

    private EditText txtHost;
    private EditText txtDescricao;
    private EditText txtIdDispositivo;
    private EditText txtPorta;

    private EditText txtSerial;
    private Button btnConfirmar;
    private Button btnAutoConfigurar;
    private Switch chcModoDebug;
    /**
     * Loaded once in onCreate, overwritten field by field in confirmar, and read by onBackPressed
     * to decide whether leaving is allowed.
     */
    private ConfiguracaoSmartPanel configuracoes;

    private static final int REQUEST_PERMISSION = 1;
    /**
     * The set asked for in one request; isGrantedPermissions checks a different set of three.
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);


        this.txtHost = this.findViewById(R.id.txtEnderecoServidor);
        this.txtDescricao = this.findViewById(R.id.txtDescricao);
        this.txtIdDispositivo = this.findViewById(R.id.txtDeviceID);
        this.txtPorta = this.findViewById(R.id.txtPorta);
        this.txtSerial = this.findViewById(R.id.txtSerial);

        this.btnConfirmar = this.findViewById(R.id.btnConfirmar);
        this.btnAutoConfigurar = this.findViewById(R.id.btnAutoConfigurar);


        this.chcModoDebug = this.findViewById(R.id.chcModoDebug);

        this.configuracoes = UtilPreferences.getConfiguracoes(this);
        this.txtHost.setText(this.configuracoes.getHostWebService());
        this.txtPorta.setText(this.configuracoes.getPortaWebService());
        this.txtSerial.setText(this.configuracoes.getSerialSmartPanel());

        this.chcModoDebug.setChecked(this.configuracoes.isDebugEnabled());
        this.txtDescricao.setText(this.configuracoes.getDescricao());
        this.txtIdDispositivo.setText(this.configuracoes.getDeviceID());

        this.btnConfirmar.setOnClickListener(this);
        this.btnAutoConfigurar.setOnClickListener(this);


        getPermissions();


        // Replaces the device ID just loaded from preferences, so the field always shows the wlan0
        // address or a fallback, whatever was saved.
        this.txtIdDispositivo.setText(getDeviceID());


    }

    private void getPermissions() {
        if (!isGrantedPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    /**
     * Returns false as soon as one checked permission is missing and true only when all three are
     * granted.
     */
    private boolean isGrantedPermissions() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }


        return true;
    }

    @Override
    public void onClick(View v) {

        if (v.equals(this.btnConfirmar)) {
            confirmar();
        } else if (v.equals(this.btnAutoConfigurar)) {

            autoConfigurar();

        }
    }


    private void autoConfigurar() {

        // Stops before a lookup that has no text to key on.
        if (this.txtIdDispositivo.getText() == null) {
            return;
        }


        // The lookup runs in the background, and its result arrives in onPostExecute. It only
        // fills the form, so nothing is stored until the user confirms.
        new TaskGetConfigFromTouch(this, this.txtIdDispositivo.getText().toString()) {


            @Override
            protected void onPostExecute(Object reg) {
                if (reg != null) {

                    TEMPRegistroDispositivos registro = (TEMPRegistroDispositivos) reg;

                    ConfigActivity.this.txtHost.setText(registro.getIpServidor());
                    // The port comes back as a number and is turned into text for the field.
                    ConfigActivity.this.txtPorta.setText(String.valueOf(registro.getPorta()));
                    ConfigActivity.this.txtSerial.setText(registro.getNumeroSerie());

                    Toast.makeText(ConfigActivity.this.getApplicationContext(), "Dados encontrados nos servidores da Acme", Toast.LENGTH_LONG).show();

                }
            }


        }.execute();


    }

    /**
     * Returns the MAC address of the wlan0 interface, or a placeholder address if it cannot be read.
     */
    private String getDeviceID() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder macAddress = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon, so {0x00, 0x1A}
                    // gives "00:1A:" and then "00:1A" once the last colon is removed.
                    macAddress.append(String.format("%02X:", b));
                }

                // drop the trailing separator
                if (macAddress.length() > 0) {
                    macAddress.deleteCharAt(macAddress.length() - 1);
                }
                return macAddress.toString();
            }
        } catch (Exception ex) {
        }
        // Reached when no interface named wlan0 exists or listing the interfaces throws. This
        // gives a fixed fallback address.
        return "02:00:00:00:00:00";
    }

    private void confirmar() {


        Editable host = txtHost.getText();
        Editable porta = txtPorta.getText();
        Editable serial = txtSerial.getText();
        Editable idDisp = txtIdDispositivo.getText();
        Editable descricao = txtDescricao.getText();


        // Checks run in a fixed order, and the first failure shows its message and returns before
        // anything is saved.
        if (host == null || host.toString().isEmpty()) {
            Toast.makeText(this, R.string.informeHost, Toast.LENGTH_LONG).show();
            return;
        }
        if (porta == null || porta.toString().isEmpty()) {
            Toast.makeText(this, R.string.informePorta, Toast.LENGTH_LONG).show();
            return;
        }

        // The port only has to parse as a long. So "80a" is rejected, while "99999" passes.
        try {
            Long.valueOf(porta.toString());
        } catch (Exception e) {
            Toast.makeText(this, R.string.portaInvalida, Toast.LENGTH_LONG).show();
            return;
        }


        // With a permission missing, the request is sent again and the save is dropped. The user
        // has to confirm once more after granting.
        if (!isGrantedPermissions()) {
            getPermissions();
            Toast.makeText(this, R.string.permissoesNaoLiberadas, Toast.LENGTH_LONG).show();
            return;

        }


        this.configuracoes.setHostWebService(host.toString());
        this.configuracoes.setPortaWebService(porta.toString());
        this.configuracoes.setSerialSmartPanel(serial.toString());
        // Setting this is what later lets onBackPressed leave the screen.
        this.configuracoes.setConfigurado(true);

        // An empty field stores an empty string, while a null Editable stores null.
        this.configuracoes.setDeviceID(idDisp != null ? idDisp.toString() : null);
        this.configuracoes.setDescricao(descricao != null ? descricao.toString() : null);

        this.configuracoes.setDebugEnabled(chcModoDebug.isChecked());

        UtilPreferences.saveConfiguracoes(this, this.configuracoes);


        Toast.makeText(this, R.string.salvoComSucesso, Toast.LENGTH_LONG).show();
        this.finish();

    }

    @Override
    public void onBackPressed() {
        // Back does nothing except show a message until some save has set configurado.
        if (this.configuracoes.isConfigurado()) {
            super.onBackPressed();
        } else {

            Toast.makeText(this, R.string.sistemaAindaNaoConfigurado, Toast.LENGTH_LONG).show();

        }
    }
}
