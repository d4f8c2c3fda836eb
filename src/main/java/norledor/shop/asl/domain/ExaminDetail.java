/*
 * Serializable bean carrying identifiers, question and analysis text with their picture strings,
 * four option strings, a correct-option string, a second answer string and two flags. Every field
 * is a String except the two booleans. No method validates, compares or derives values, so the
 * correctness flag holds only what a caller passes to setCorrect and is never computed from
 * chosenCorrect or MAnswer.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class ExaminDetail implements Serializable{
    private String id;
    private String crtTime;
    private String pid;
    private String question;
    private String analysis;
    private String questionPic;
    private String analysisPic;
    private String userId;
    private String chosenA;
    private String chosenB;
    private String chosenC;
    private String chosenD;
    /**
     * Stored as a plain string; nothing here compares it with MAnswer, so the two can disagree
     * without any error.
     */
    private String chosenCorrect;
    private String MAnswer;
    /**
     * Defaults to false; the accessors are isCorrect and setCorrect, so bean-style property tools
     * see a property named "correct" rather than "isCorrect".
     */
    private boolean isCorrect;
    /**
     * Defaults to false until setHasChoose is called; no code here ties it to MAnswer being set.
     */
    private boolean hasChoose;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnalysisPic() {
        return analysisPic;
    }

    public void setAnalysisPic(String analysisPic) {
        this.analysisPic = analysisPic;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionPic() {
        return questionPic;
    }

    public void setQuestionPic(String questionPic) {
        this.questionPic = questionPic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChosenA() {
        return chosenA;
    }

    public void setChosenA(String chosenA) {
        this.chosenA = chosenA;
    }

    public String getChosenB() {
        return chosenB;
    }

    public void setChosenB(String chosenB) {
        this.chosenB = chosenB;
    }

    public String getChosenC() {
        return chosenC;
    }

    public void setChosenC(String chosenC) {
        this.chosenC = chosenC;
    }

    public String getChosenD() {
        return chosenD;
    }

    public void setChosenD(String chosenD) {
        this.chosenD = chosenD;
    }

    public String getChosenCorrect() {
        return chosenCorrect;
    }

    public void setChosenCorrect(String chosenCorrect) {
        this.chosenCorrect = chosenCorrect;
    }

    public String getMAnswer() {
        return MAnswer;
    }

    public void setMAnswer(String MAnswer) {
        this.MAnswer = MAnswer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public boolean isHasChoose() {
        return hasChoose;
    }

    public void setHasChoose(boolean hasChoose) {
        this.hasChoose = hasChoose;
    }
}
