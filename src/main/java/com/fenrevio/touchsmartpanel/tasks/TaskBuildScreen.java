/*
 * Runs an endless background loop that cycles the panel's items on MainActivity. It waits in
 * 5-second steps until the activity holds a PainelBI, then for each item decodes its Base64 PDF,
 * loads it, pauses two seconds and shows every page in turn for an even share of the item's
 * duration. In debug mode each item's PDF is first written to external storage. One static
 * instance is kept, its activity replaced on each getInst call, and the panel is re-read from the
 * activity after every full pass, so a panel set by the sync task is picked up once the current
 * cycle ends.
 */
package com.fenrevio.touchsmartpanel.tasks;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.commonsware.android.pdfium.R;
import com.fenrevio.touchsmartpanel.LoggerUtil;
import com.fenrevio.touchsmartpanel.MainActivity;
import com.fenrevio.touchsmartpanel.constants.ConstantsTouchSmartPanel;
import com.fenrevio.touchsmartpanel.model.PainelBI;
import com.fenrevio.touchsmartpanel.model.PainelBIItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskBuildScreen extends AsyncTask {

    /**
     * Shared instance handed out by getInst.
     */
    private static TaskBuildScreen taskBuildScreen;

    private MainActivity activity;
    private static final Long DELAY_SECOND = 1000L;
    private String errorMessage;
    private Long timeOut;

    public TaskBuildScreen(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Always returns the same instance after the first call, only swapping in the newest activity.
     */
    public static TaskBuildScreen getInst(MainActivity activity) {
        if (taskBuildScreen == null) {
            taskBuildScreen = new TaskBuildScreen(activity);
        }
        taskBuildScreen.activity = activity;
        return taskBuildScreen;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        System.out.println("entering in looping");
        // The loop has no exit, so doInBackground never returns a value.
        for (;;) {
            if (activity.getPainelBI() == null) {
                try {
                    Thread.sleep(ConstantsTouchSmartPanel.DEFAULT_DELAY);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                continue;
            }
            // Returns after one pass over all items; the loop then fetches the activity's current
            // panel again.
            buildPainelItensForever(activity.getPainelBI());
        }
    }

    private void buildPainelItensForever(PainelBI painelBI) {
        for (PainelBIItem painelBIItem : painelBI.getItens()) {
            showPainelBIItem(painelBIItem);
            try {
                Thread.sleep(DELAY_SECOND * 2L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // The page count is read after the 2000 ms pause, from the PDF just handed to loadPdf.
            int numberOfPages = activity.getPageCount();
            int tempoDuracao = painelBIItem.getTempoDuracao();
            // Item duration is split evenly across its pages
            int pageDisplayTime = tempoDuracao
                    / (numberOfPages > 0 ? numberOfPages : 1);
            // Example: a duration of 10 with 3 pages gives 3 s per page, the 1 s remainder lost to
            // integer division; with zero pages nothing runs and the next item follows after the 2
            // s pause.
            for (int i = 0; i < numberOfPages; i++) {
                activity.showPage(i);
                try {
                    // pageDisplayTime is in seconds; multiplying by 1000 gives the milliseconds
                    // sleep expects.
                    Thread.sleep(pageDisplayTime * DELAY_SECOND);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    private void showPainelBIItem(PainelBIItem item) {
        try {
            // Only in debug mode is the file written, and a write failure skips showing this item.
            if (activity.getConfiguracoes().isDebugEnabled()) {
                writeDataAndGetFile(item);
            }
            String time = new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date());
            activity.debug(activity.getString(R.string.debug_exibindo_na_tela) + item.getDescricao() + " em " + time);
            showOnScreen(item);
        } catch (IOException ex) {
            ex.printStackTrace();
            LoggerUtil.logError(TaskBuildScreen.class, "", ex);
            showMessageError();
        }
    }

    private void showOnScreen(PainelBIItem item) {
        // Decodes the Base64 text into the raw PDF bytes passed to the viewer.
        byte[] bytes = Base64.decode(item.getFileData(), Base64.DEFAULT);
        activity.loadPdf(bytes);
    }

    private void writeDataAndGetFile(PainelBIItem item) throws IOException {
        activity.debug(activity.getString(R.string.debug_gravando_arquivo) + item.getDescricao());
        byte[] data = Base64.decode(item.getFileData(), Base64.DEFAULT);
        File root = Environment.getExternalStorageDirectory();
        // mkdirs creates any missing folders and leaves an existing folder untouched.
        File touchPath = new File(root.getAbsolutePath() + "/touchsmartpanel/");
        touchPath.mkdirs();

        // The name is fixed, so each item overwrites the file written for the previous one.
        File saveFile = new File(touchPath, "smart_panel_mentor.pdf");

        FileOutputStream fos = new FileOutputStream(saveFile);
        fos.write(data);

        fos.flush();
        fos.close();
        activity.debug(activity.getString(R.string.debug_arquivo_salvo) + saveFile.getAbsolutePath());
    }

    private void showMessageError() {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG);
    }

}
