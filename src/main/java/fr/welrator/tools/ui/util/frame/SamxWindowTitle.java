package fr.welrator.tools.ui.util.frame;

import fr.welrator.tools.ui.bindings.AbstractBean;
import fr.welrator.tools.ui.bindings.Property;

public abstract class SamxWindowTitle extends AbstractBean{

    /**
     * The title of the window
     */
    private String windowTitle;
    
    /**
     * Property descriptor for windowTitle that the setter passes to firePropertyChanged.
     */
    public final static Property<SamxWindowTitle> TITLE = Property.create(SamxWindowTitle.class, "windowTitle");
    
    /**
     * Return the titled of the window
     * @return
     */
    public String getWindowTitle() {
        return windowTitle;
    }

    
    /**
     * Set the title of the window
     * @param windowTitle
     */
    public void setWindowTitle(String windowTitle) {
        // TITLE is fired on every call, with no comparison to the previous title.
        this.windowTitle = windowTitle;
        firePropertyChanged(TITLE);
    }
    
}
