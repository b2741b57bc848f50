/*
 * Envelope for web service replies: codStatus is compared with RESP_WEB_SERVICE_OK, mensagem
 * becomes the error text, and detalhes carries the payload.
 */
package com.fenrevio.touchsmartpanel.model;

public class RespostaWebService {

    private String mensagem;
    private int codStatus;
    private Integer versao;
    private String detalhes;

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public int getCodStatus() {
        return codStatus;
    }

    public void setCodStatus(int codStatus) {
        this.codStatus = codStatus;
    }

    public Integer getVersao() {
        return versao;
    }

    public void setVersao(Integer versao) {
        this.versao = versao;
    }

    public String getDetalhes() {
        return detalhes;
    }

    /**
     * The panel request sends plain JSON here, while device registration sends hex-encoded JSON.
     */
    public void setDetalhes(String detalhes) {
        this.detalhes = detalhes;
    }
}
