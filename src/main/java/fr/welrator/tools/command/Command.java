/*
 * Abstract command whose state, estimated duration and computed remaining duration are observable
 * bean properties. Each setter stores its value and then fires a change for the matching Property
 * constant through the AbstractBean base. Subclasses supply the source object, target property,
 * value and reset behaviour.
 */
package fr.welrator.tools.command;

import fr.welrator.tools.ui.bindings.AbstractBean;
import fr.welrator.tools.ui.bindings.Property;

public abstract class Command extends AbstractBean {
    public enum CommandState {
        RUNNING, DONE, TIMEOUT, ERROR, USER_CANCELLED
    }

    /**
     * Property keys built from this class and the field names; each setter passes its own key to
     * firePropertyChanged.
     */
    public static final Property<Command> STATE = Property.create(Command.class, "state");
    public static final Property<Command> ESTIMATED_DURATION = Property.create(Command.class, "estimatedDuration");
    public static final Property<Command> COMPUTED_REMAINING_DURATION = Property.create(Command.class, "computedRemainingDuration");

    private CommandState state;
    private Double estimatedDuration;
    private Integer computedRemainingDuration;

    public abstract Object getSource();

    public abstract Property<? extends Object> getProperty();

    public abstract Object getValue();

    public abstract void reset();

    public CommandState getState(){
        return state;
    }

    public void setState(CommandState state){
        // The field is assigned before the change fires, so a listener calling getState during the
        // notification reads the new state.
        this.state = state;
        firePropertyChanged(STATE);
    }

    public Double getEstimatedDuration(){
        return estimatedDuration;
    }

    public void setEstimatedDuration(Double estimatedDuration){
        this.estimatedDuration = estimatedDuration;
        firePropertyChanged(ESTIMATED_DURATION);
    }

    public Integer getComputedRemainingDuration(){
        return computedRemainingDuration;
    }

    public void setComputedRemainingDuration(Integer remainingDuration){
        this.computedRemainingDuration = remainingDuration;
        firePropertyChanged(COMPUTED_REMAINING_DURATION);
    }
}
