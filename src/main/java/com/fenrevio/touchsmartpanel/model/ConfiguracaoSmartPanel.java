/*
 * Serializable settings for one panel device: where its web service lives, its serial, and flags
 * that control whether syncing runs and whether PDFs are written to storage.
 */
package com.fenrevio.touchsmartpanel.model;

import java.io.Serializable;

public class ConfiguracaoSmartPanel implements Serializable {


    /**
     * Fills the first placeholder of WEB_SERVICE_URL_MASK when the sync task builds its base URL.
     */
    private String hostWebService;
    /**
     * Held as text, not a number, and passed as the second placeholder of the URL mask.
     */
    private String portaWebService;
    /**
     * Sent to the server as the argument of the panel request, so it selects which panel is
     * returned.
     */
    private String serialSmartPanel;
    /**
     * When true, the screen task writes each item's PDF to external storage before showing it.
     */
    private boolean debugEnabled;
    /**
     * The sync task makes no network call and reports "not configured" while this is false.
     */
    private boolean configurado;
    private String descricao;
    private String deviceID;

    /**
     * A new instance starts unconfigured with debug off, so syncing stays idle until both host
     * settings and this flag are filled in.
     */
    public ConfiguracaoSmartPanel() {
        this.setConfigurado(false);
        this.setDebugEnabled(false);
    }

    public String getHostWebService() {
        return hostWebService;
    }

    public void setHostWebService(String hostWebService) {
        this.hostWebService = hostWebService;
    }

    public String getPortaWebService() {
        return portaWebService;
    }

    public void setPortaWebService(String portaWebService) {
        this.portaWebService = portaWebService;
    }

    public String getSerialSmartPanel() {
        return serialSmartPanel;
    }

    public void setSerialSmartPanel(String serialSmartPanel) {
        this.serialSmartPanel = serialSmartPanel;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public boolean isConfigurado() {
        return configurado;
    }

    public void setConfigurado(boolean configurado) {
        this.configurado = configurado;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    
    
    
}
