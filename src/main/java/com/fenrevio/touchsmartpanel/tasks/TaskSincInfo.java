/*
 * Polls the configured panel server forever in the background and stores each PainelBI received on
 * MainActivity for the screen task to show. Each cycle calls getPanelFromServer, which builds a
 * Retrofit client from the host and port in the activity's configuration and fetches the panel for
 * the device serial. On success the panel's reload interval becomes the wait time; every failure
 * resets the wait to five seconds and records a message that is sent to the activity's debug
 * output on the UI thread. One static instance is shared, its activity replaced on each getInst
 * call.
 */
package com.fenrevio.touchsmartpanel.tasks;

import android.os.AsyncTask;

import com.commonsware.android.pdfium.R;
import com.google.gson.Gson;
import com.fenrevio.touchsmartpanel.LoggerUtil;
import com.fenrevio.touchsmartpanel.MainActivity;
import com.fenrevio.touchsmartpanel.constants.ConstantsTouchSmartPanel;
import com.fenrevio.touchsmartpanel.model.PainelBI;
import com.fenrevio.touchsmartpanel.model.RespostaWebService;
import com.fenrevio.touchsmartpanel.util.UtilGson;
import com.fenrevio.touchsmartpanel.util.UtilURLBuilder;
import com.fenrevio.touchsmartpanel.webservices.WebServiceSmartPanel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TaskSincInfo extends AsyncTask {

    private static TaskSincInfo taskSinc;
    private static final Long SECOND_IN_MILLISECONDS = 1000L;

    private MainActivity activity;
    private String errorMessage;
    /**
     * Wait between polls in milliseconds, starting at 5000 and updated by each reply.
     */
    private Long timeOut = 5 * SECOND_IN_MILLISECONDS;

    private TaskSincInfo(MainActivity activity) {
        this.activity = activity;
    }

    public static TaskSincInfo getInst(MainActivity activity) {
        if (taskSinc == null) {
            taskSinc = new TaskSincInfo(activity);
        }
        taskSinc.activity = activity;
        return taskSinc;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // A normal cycle sleeps timeOut twice, once inside the try and once after it, so a reload
        // interval of 30 s gives 60 s between polls; if getPanelFromServer throws, only the second
        // sleep runs.
        for (;;) {
            try {
                if (!getPanelFromServer()) {
                    showMessageError();
                }
                Thread.sleep(timeOut);
            } catch (Exception ex) {
                // Unexpected errors, such as an empty reply body or bad JSON, are logged and
                // reported without stopping the loop.
                LoggerUtil.logError(TaskBuildScreen.class, "", ex);
                showMessageError();
            }
            try {
                Thread.sleep(timeOut);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void showMessageError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the last message set by error(); the unconfigured case sets none, so an
                // earlier message or null appears then.
                activity.debug(errorMessage);
            }
        });
    }

    public boolean getPanelFromServer() {
        // Returns before any network work, leaving timeOut unchanged.
        if (!activity.getConfiguracoes().isConfigurado()) {
            activity.debug(activity.getString(R.string.debug_app_nao_configurado));
            return false;
        }
        Gson gson = UtilGson.defGson();

        GsonConverterFactory factory = UtilGson.defGsonFactory();

        // Each timeout is five minutes, so one stalled server call can hold a cycle for that long.
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UtilURLBuilder.buildUrl(
                                ConstantsTouchSmartPanel.WEB_SERVICE_URL_MASK, 
                                activity.getConfiguracoes().getHostWebService(), activity.getConfiguracoes().getPortaWebService())
                )
                .addConverterFactory(factory)
                .client(httpClient)
                .build();

        WebServiceSmartPanel webServiceSmartPanel = retrofit.create(WebServiceSmartPanel.class);

        Call<RespostaWebService> serviceCall = webServiceSmartPanel.getPainelBI(activity.getConfiguracoes().getSerialSmartPanel());

        Response<RespostaWebService> serviceResposta = null;

        try {
            activity.debug(activity.getString(R.string.debug_tentando_chamar_servidor) + activity.getConfiguracoes().getHostWebService());
            // execute is synchronous, blocking this background thread until the reply or an I/O
            // failure.
            serviceResposta = serviceCall.execute();
        } catch (IOException ex) {
            LoggerUtil.logError(TaskBuildScreen.class, "", ex);
            return error(
                    ConstantsTouchSmartPanel.DEFAULT_ERROR_MESSAGE);
        }
        // A non-2xx HTTP reply is reported with the generic message, not the server's text.
        if ((serviceResposta == null) || (!serviceResposta.isSuccessful())) {
            return error(
                    ConstantsTouchSmartPanel.DEFAULT_ERROR_MESSAGE);
        }

        RespostaWebService resposta = serviceResposta.body();
        if (resposta.getCodStatus() != ConstantsTouchSmartPanel.RESP_WEB_SERVICE_OK) {
            return error(resposta.getMensagem());
        } else {
            // Here detalhes is plain JSON, unlike the hex-encoded details of device registration.
            PainelBI painelBI = gson.fromJson(resposta.getDetalhes(), PainelBI.class);
            activity.setPainelBI(painelBI);
            // The interval arrives in seconds, e.g. 30 becomes 30000 ms, and is written back in
            // milliseconds, so the stored panel then holds milliseconds.
            timeOut = painelBI.getTempoRecarregarInfo() * SECOND_IN_MILLISECONDS;
            painelBI.setTempoRecarregarInfo(timeOut);
            activity.debug(activity.getString(R.string.debug_dados_carregados_servidor) + activity.getConfiguracoes().getHostWebService());
        }
        return true;
    }

    /**
     * Resets the wait to 5000 ms and records the message; it returns false so callers can simply
     * return its result.
     */
    private boolean error(String error) {
        timeOut = 5 * SECOND_IN_MILLISECONDS;
        this.errorMessage = error;
        return false;
    }

    public void rebuild() {
    }

}
