package fr.welrator.tools.config;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public abstract class CommandLineParameters {
    protected enum ParameterType {
        REQUIRED("required"), OPTIONAL("optional");

        private final String displayString;

        ParameterType(String displayString) {
            this.displayString = displayString;
        }

        @Override
        public String toString() {
            return displayString;
        }
    }

    /**
     * A registered parameter. type says whether it must appear on the command line; valueType says
     * whether it must carry a value.
     */
    protected abstract class SamxParameter<W> {
        protected final String usageString;
        protected final String roleDescription;
        protected final ParameterType type;
        protected final ParameterType valueType;

        protected W value;
        protected final Class<W> clazz;

        protected SamxParameter(String usageString, String roleDescription, ParameterType type, ParameterType valueType,
                Class<W> clazz) {
            this.usageString = usageString;
            this.roleDescription = roleDescription;
            this.type = type;
            this.valueType = valueType;
            this.clazz = clazz;
        }

        protected abstract void setValue(String valueToSet) throws IllegalArgumentException;

        protected abstract void executeParameterAction();

        /**
         * This method can be used to check if, once everything is done, a parameter
         * has meaningful values. By default it does nothing.
         * 
         * @throws IllegalArgumentException
         */
        protected void checkParameterValue() throws IllegalArgumentException {
            // By default we do nothing, but this can be overriden by specific parameters.
        };
    }

    protected abstract class SamxIntegerParameter extends SamxParameter<Integer> {
        protected SamxIntegerParameter(String usageString, String roleDescription, ParameterType type,
                ParameterType valueType, Class<Integer> clazz) {
            super(usageString, roleDescription, type, valueType, clazz);
        }

        @Override
        protected void setValue(String valueToSet) {
            try {
                this.value = Integer.parseInt(valueToSet);
            } catch (Exception e) {
                throw new IllegalArgumentException(valueToSet + " is not a correct value for the " + usageString
                        + " parameter which has to be a " + clazz.getSimpleName() + ".");
            }
        }
    }

    protected abstract class SamxStringParameter extends SamxParameter<String> {
        protected SamxStringParameter(String usageString, String roleDescription, ParameterType type,
                ParameterType valueType, Class<String> clazz) {
            super(usageString, roleDescription, type, valueType, clazz);
        }

        @Override
        protected void setValue(String valueToSet) throws IllegalArgumentException {
            this.value = valueToSet;
        }
    }

    private final Map<String, SamxParameter<?>> probeParametersMap = new HashMap<String, SamxParameter<?>>();

    /**
     * Parameters are keyed by usageString, which must include the leading '-' (e.g. "-x") to match
     * parsed names. A second parameter with the same usageString replaces the first.
     */
    protected void addParameter(SamxParameter<?> toAdd) {
        probeParametersMap.put(toAdd.usageString, toAdd);
    }

    public String getParametersUsageDescription() {
        StringWriter parametersUsageBuffer = new StringWriter();
        parametersUsageBuffer.append("Usage:").append('\n');
        // HashMap iteration, so usage lines come out in no fixed order.
        for (String usageString : probeParametersMap.keySet()) {
            parametersUsageBuffer.append(usageString).append('\t').append(probeParametersMap.get(usageString).roleDescription)
                    .append(' ').append('(').append(probeParametersMap.get(usageString).type.toString()).append(')');
            parametersUsageBuffer.append('\n');
        }
        return parametersUsageBuffer.toString();
    }

    /**
     * Parameters are shaped like '-parameter value'.<br>
     * The '-' symbol at the beginning is used to detect a parameter and split
     * it's value in the incoming parameters array.
     * 
     * @param args
     * @throws IllegalArgumentException
     */
    public void scanParamaters(String[] args) throws IllegalArgumentException {
        // We first get the parameters from the incoming arguments.
        Map<String, FormattedParameter> params = parseParameters(args);

        // Then the formatted parameters are set with their respective values.
        // The value will be parsed by the parameter itself depending on it's needs.
        for (FormattedParameter param : params.values()) {
            // Parameters are handled in HashMap order, not command-line order. An unknown name
            // aborts the scan, possibly after other parameters have already run their actions.
            SamxParameter<?> parameter = probeParametersMap.get(param.name);
            if (parameter == null) {
                throw new IllegalArgumentException(param.name + " isn't a valid argument for this application.");
            }
            if (param.value == null && parameter.valueType == ParameterType.REQUIRED) {
                throw new IllegalArgumentException(
                        "A value is required for the '" + parameter.usageString + "' parameter.");
            }
            // For each parameter: parse, then validate, then act, so an action only runs on a
            // value that passed both steps.
            parameter.setValue(param.value);
            parameter.checkParameterValue();
            parameter.executeParameterAction();
        }

        // And finally we check that all required parameters are specified.
        for (SamxParameter<?> mandatoryParam : probeParametersMap.values()) {
            // This check runs after all actions, so a missing mandatory parameter is reported only
            // once the given ones have acted.
            if (mandatoryParam.type == ParameterType.REQUIRED) {
                if (!params.containsKey(mandatoryParam.usageString)) {
                    throw new IllegalArgumentException("Mandatory param " + mandatoryParam.usageString + " is missing.");
                }
            }
        }
    }

    /**
     * This method is used to turn the ['-x','value','-y'] passed in arguments into <br>
     * [{name=-x, value=value}, {name=-y, value=null}].
     * 
     * @param args
     * @return
     * @throws IllegalArgumentException
     */
    private Map<String, FormattedParameter> parseParameters(String[] args) throws IllegalArgumentException {
        Map<String, FormattedParameter> params = new HashMap<String, FormattedParameter>();
        FormattedParameter param = null;
        for (String arg : args) {
            // Any argument starting with '-' opens a new parameter, so a value such as "-5" is
            // read as a name. A repeated name keeps only its last occurrence.
            if (arg.startsWith("-")) {
                if (param != null) {
                    params.put(param.name, param);
                }
                param = new FormattedParameter(arg);
            } else {
                // Found one argument without parameter name or an argument with already set value.
                if ((param == null) || (param.value != null)) {
                    throw new IllegalArgumentException(
                            "Parameters have to start with the '-' symbol and '" + arg + "' doesn't.");
                }
                param.setValue(arg);
            }
        }
        // Flushes the last pending parameter. Empty args yield an empty map.
        if (param != null) {
            params.put(param.name, param);
        }
        return params;
    }

    /**
     * This class is just a data structure to hold data temporarily
     * while passing from the arguments array to the registered parameters.
     */
    private class FormattedParameter {
        private final String name;
        private String value = null;

        private FormattedParameter(String name) {
            this.name = name;
        }

        private void setValue(String value) {
            this.value = value;
        }
    }
}
