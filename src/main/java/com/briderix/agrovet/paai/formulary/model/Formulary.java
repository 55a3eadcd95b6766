/*
 * Plain serializable record pairing a formulary code with its name, both changeable through
 * setters.
 */
package com.briderix.agrovet.paai.formulary.model;

import java.io.Serializable;

public class Formulary implements Serializable{

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits to the class.
     */
    private static final long serialVersionUID = 7046763059839953949L;

    private String frmCode;
    private String frmName;

    public Formulary(String frmCode, String frmName)
    {
        this.frmCode = frmCode;
        this.frmName = frmName;
    }

    public String getFrmCode() {
        return frmCode;
    }

    public void setFrmCode(String frmCode) {
        this.frmCode = frmCode;
    }

    public String getFrmName() {
        return frmName;
    }

    public void setFrmName(String frmName) {
        this.frmName = frmName;
    }
}
