package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

/**
 * Base of the dialog result items; initialized marks that the item holds a value the user set.
 */
public class BaseDialogItem {
    public BaseDialogItem(String itemTittle) {
        title = itemTittle;
    }

    public String title;
    protected boolean initialized = false;

    /**
     * Subclasses override this to clear their values as well, and must call super to clear the
     * flag.
     */
    public void resetData(){
        initialized = false;
    }

    public void markInitialized(){
        initialized = true;
    }

    /**
     * To check if the data in instance is valid
     * @return true if data initialized( is valid)
     */
    public boolean isDataInitialized(){
        return initialized;
    }

    /**
     * For log only, record the specific data inside the item
     * Sub class should override to return related meaningful data
     * @return A string, meaningful data
     */
    public String getLogString(){
        return "The Dialog Tittle is " + title;
    }
}
