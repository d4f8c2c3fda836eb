/*
 * Holds four int values as a serializable bean, set one at a time through setters or all together
 * through the four-argument constructor; nothing is checked or derived, so each getter returns the
 * last value stored, or 0 if none was.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class EventChoose implements Serializable{
    private int grasp;
    private int imports;
    private int causes;
    private int source;

    public int getGrasp() {
        return grasp;
    }

    public void setGrasp(int grasp) {
        this.grasp = grasp;
    }

    public int getImports() {
        return imports;
    }

    public void setImports(int imports) {
        this.imports = imports;
    }

    public int getCauses() {
        return causes;
    }

    public void setCauses(int causes) {
        this.causes = causes;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public EventChoose() {
    }

    /**
     * All four parameters are int, so passing them out of order still compiles; the order is
     * grasp, imports, causes, source.
     */
    public EventChoose(int grasp, int imports, int causes, int source) {
        this.grasp = grasp;
        this.imports = imports;
        this.causes = causes;
        this.source = source;
    }
}
