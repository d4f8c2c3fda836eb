/*
 * Bean for one record with mixed field types: strings for content, labels and text, ints for
 * category, score, sequence and counts, a double degree, loosely typed Object fields, and lists of
 * options, answers, key/value points and untyped children and files. Every accessor is a plain get
 * or set with no validation. The class does not implement Serializable, unlike the other domain
 * classes in this package.
 */
package norledor.shop.asl.domain;

import java.util.List;

public class qyTest {

    private String ID;
    private int Cate;
    private String Content;
    private int Score;
    private int Seq;
    /**
     * ParentID, LabelReportID and More are typed Object, so callers must check the runtime type
     * before casting, and null is as acceptable here as any other value.
     */
    private Object ParentID;
    /**
     * Degree is the only double field; no range is enforced, so any value, NaN included, is stored
     * as given.
     */
    private double Degree;
    private int RealCount;
    /**
     * Date is kept as a raw string and never parsed, so checking its format is left to whoever
     * reads it.
     */
    private String Date;
    private String Label;
    private Object LabelReportID;
    private Object More;
    private String Discuss;
    private String Method;
    private int RC;
    private int Subject;
    private String CateName;
    private String ParentContent;

    /**
     * All the lists are stored and returned by reference without copying, and each is null until
     * set, so code that iterates them should handle null as well as empty lists.
     */
    private List<PointsBean> Points;
    private List<String> Options;
    private List<String> Answers;
    /**
     * QuesChilds and QuesFiles are wildcard lists: their setters accept a list of any element
     * type, and elements read back can only be treated as Object.
     */
    private List<?> QuesChilds;
    private List<?> QuesFiles;
    private String Analyse;

    public String getAnalyse() {
        return Analyse;
    }

    public void setAnalyse(String analyse) {
        Analyse = analyse;
    }

    public int getCate() {
        return Cate;
    }

    public void setCate(int cate) {
        Cate = cate;
    }

    public String getCateName() {
        return CateName;
    }

    public void setCateName(String cateName) {
        CateName = cateName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public double getDegree() {
        return Degree;
    }

    public void setDegree(double degree) {
        Degree = degree;
    }

    public String getDiscuss() {
        return Discuss;
    }

    public void setDiscuss(String discuss) {
        Discuss = discuss;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public Object getLabelReportID() {
        return LabelReportID;
    }

    public void setLabelReportID(Object labelReportID) {
        LabelReportID = labelReportID;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public Object getMore() {
        return More;
    }

    public void setMore(Object more) {
        More = more;
    }

    public String getParentContent() {
        return ParentContent;
    }

    public void setParentContent(String parentContent) {
        ParentContent = parentContent;
    }

    public Object getParentID() {
        return ParentID;
    }

    public void setParentID(Object parentID) {
        ParentID = parentID;
    }

    /**
     * RC and RealCount are separate ints, and nothing enforces any relation between them.
     */
    public int getRC() {
        return RC;
    }

    public void setRC(int RC) {
        this.RC = RC;
    }

    public int getRealCount() {
        return RealCount;
    }

    public void setRealCount(int realCount) {
        RealCount = realCount;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getSeq() {
        return Seq;
    }

    public void setSeq(int seq) {
        Seq = seq;
    }

    public int getSubject() {
        return Subject;
    }

    public void setSubject(int subject) {
        Subject = subject;
    }

    public List<String> getAnswers() {
        return Answers;
    }

    public void setAnswers(List<String> answers) {
        Answers = answers;
    }

    public List<String> getOptions() {
        return Options;
    }

    public void setOptions(List<String> options) {
        Options = options;
    }

    public List<PointsBean> getPoints() {
        return Points;
    }

    public void setPoints(List<PointsBean> points) {
        Points = points;
    }

    public List<?> getQuesChilds() {
        return QuesChilds;
    }

    public void setQuesChilds(List<?> quesChilds) {
        QuesChilds = quesChilds;
    }

    public List<?> getQuesFiles() {
        return QuesFiles;
    }

    public void setQuesFiles(List<?> quesFiles) {
        QuesFiles = quesFiles;
    }

    /**
     * PointsBean is a static nested class, so it can be created without a qyTest instance. It
     * holds one string key and one string value, and nothing enforces unique keys across a Points
     * list, so duplicate keys are kept.
     */
    public static class PointsBean {
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
