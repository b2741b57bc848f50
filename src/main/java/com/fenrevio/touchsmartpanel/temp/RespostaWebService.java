/*
 * Plain data holder for a web-service reply: a message, a numeric status code, free-text details
 * and a version, each read and written through its own getter and setter.
 */
package com.fenrevio.touchsmartpanel.temp;

public class RespostaWebService {

    private String mensagem;
    private int codStatus;
    private String detalhes;
    /**
     * Boxed so that a reply without a version stays null, unlike codStatus, which defaults to 0.
     */
    private Integer versao;

    public RespostaWebService() {
    }

    public String getMensagem() {
        return this.mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public int getCodStatus() {
        return this.codStatus;
    }

    public void setCodStatus(int codStatus) {
        this.codStatus = codStatus;
    }

    public Integer getVersao() {
        return this.versao;
    }

    public void setVersao(Integer versao) {
        this.versao = versao;
    }

    public String getDetalhes() {
        return this.detalhes;
    }

    public void setDetalhes(String detalhes) {
        this.detalhes = detalhes;
    }
}
