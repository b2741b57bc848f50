/*
 * Registers this device with the fixed configuration server and returns its registration record.
 * The constructor opens a progress dialog on the calling thread, so it must be built on the UI
 * thread. doInBackground hex-encodes the device id into the GET path, checks the reply status,
 * hex-decodes the details into JSON and parses it into TEMPRegistroDispositivos. Any failure is
 * logged, shown as two toasts on the UI thread, and yields null; the dialog is dismissed in every
 * case.
 */
package com.fenrevio.touchsmartpanel.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.commonsware.android.pdfium.R;
import com.fenrevio.touchsmartpanel.LoggerUtil;
import com.fenrevio.touchsmartpanel.constants.ConstantsTouchSmartPanel;
import com.fenrevio.touchsmartpanel.exceptions.ExceptionWebService;
import com.fenrevio.touchsmartpanel.model.RespostaWebService;
import com.fenrevio.touchsmartpanel.temp.TEMPRegistroDispositivos;
import com.fenrevio.touchsmartpanel.tools.ToolRESTWebServiceClient;
import com.fenrevio.touchsmartpanel.util.UtilGson;

import org.apache.commons.codec.binary.Hex;

public class TaskGetConfigFromTouch extends AsyncTask {

    private String idDispositivo;
    private final ProgressDialog progressDialog;
    private static TaskGetConfigFromTouch taskSinc;
    private Activity activity;
    /**
     * Holds the last parsed registration record, also returned from doInBackground.
     */
    private TEMPRegistroDispositivos result;

    public TaskGetConfigFromTouch(Activity activity, String idDispositivo) {
        this.activity = activity;
        this.idDispositivo = idDispositivo;
        this.progressDialog = ProgressDialog.show(activity,
                "Aguarde.",
                "Processando...", true);
    }

    @Override
    protected TEMPRegistroDispositivos doInBackground(Object[] params) {
        // Dialog calls are posted to the UI thread because this method runs on a background
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
        try {
            // Device id travels hex-encoded in the URL path; the reply details come back hex-encoded too
            idDispositivo = new String(Hex.encodeHex(idDispositivo.getBytes()));
            RespostaWebService respostaWebService = ToolRESTWebServiceClient.createServiceGet(ConstantsTouchSmartPanel.DEFAULT_SERVER_CONFIG_TOUCH, "/rest/touch/dispositivos/registrarDispositivo/" + idDispositivo, RespostaWebService.class);
            // A non-OK status is turned into an exception carrying the server's message, which the
            // catch below shows to the user.
            if (respostaWebService.getCodStatus() != ConstantsTouchSmartPanel.RESP_WEB_SERVICE_OK) {
                throw new ExceptionWebService(respostaWebService.getMensagem());
            }
            // Odd-length or non-hex details make decodeHex throw, and null details throw too; both
            // land in the generic catch.
            String json = new String(Hex.decodeHex(respostaWebService.getDetalhes().toCharArray()));
            result = UtilGson.defGson().fromJson(json, TEMPRegistroDispositivos.class);
            return result;
        } catch (Exception ex) {
            // Copied into a final local so the UI-thread Runnable can use it.
            final String message = ex.getMessage();
            LoggerUtil.logError(ex.getClass(), ex.getMessage(), ex);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, R.string.erro_conectar_servidor, Toast.LENGTH_LONG).show();
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            });
        } finally {
            progressDialog.dismiss();
        }
        return null;
    }

}
