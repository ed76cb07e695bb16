package fr.welrator.tools;

import com.samx.xmas.xm_lib.XmasPosType_t;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Helps avoid leaving unset fields on TUPLE compliant objects. This helper will throw an
 * IllegalArgumentException when an unset field has a type without default value. That
 * way it is possible to detect problems during the unit tests and not at runtime.
 * Currently only types like Integer, String, Float .... are supported. For
 * complex objects it is up to the developper to set the fields before calling this helper.
 */
public class TupleSafety
{

    private final static Logger logger = Logger.getLogger(TupleSafety.class);

    /**
     * Default values used for unset fields, by field type.
     */
    private static final Map<Class<?>, Object> returnMap = new HashMap<Class<?>, Object>()
                                                    {
                                                        {
                                                            put(String.class, "");
                                                            put(Boolean.class, false);
                                                            // Lookup is by exact class. A getter returning
                                                            // primitive int or float finds no entry and is
                                                            // treated as having no default.
                                                            put(Integer.class, 0);
                                                            // This Date is created once at class load. Each
                                                            // repaired object receives its own copy of it.
                                                            put(Date.class, new Date());
                                                            put(XmasPosType_t.class, XmasPosType_t.XM_POSTYPE_GRID);
                                                            put(Float.class, 0f);
                                                        }
                                                    };


	/**
     * Ensure that no field is left unset. If a field is unset then
     * try to repair it with the default value from returnMap else
     * throw an IllegalArgumentException
	 * 
	 * @param clazz
	 * @param toCheck
	 */
	public static <T> void ensureNoNull(Class<T> clazz, T toCheck) throws IllegalArgumentException
	{
        // check if object is TUPLE compliant
        try
        {
            // A public no-argument tuple() method is the only test for compliance.
            clazz.getMethod("tuple");
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Type " + clazz + " is not TUPLE compliant...");
        }

        // Includes public inherited methods. Their order is unspecified, so which unset field is
        // reached first can vary.
        Method[] methods = clazz.getMethods();

        String parameterName = null;
        Class<?> parameterType = null;
        IllegalArgumentException toThrow = null;

        // iterates on list of method of the object clazz
        for (Method method : methods)
        {

            // Each public isSetX() is expected to return Boolean and to have a matching getX() and
            // setX(type).
            if (methods != null && method.getName().startsWith("isSet"))
            {
                // method is an isSet method
                try
                {
                    // Reset for each method so that an error from an earlier field is not
                    // rethrown.
                    toThrow = null;
                    // is Set to checked method
                    if (!((Boolean) method.invoke(toCheck)).booleanValue())
                    {
                        // first extracting the parameter name:
                        // removing "isSet" characters to get the parameter named called by getter or setter
                        parameterName = method.getName().substring(5);

                        // extracting the getter method
                        Method getterMethod = clazz.getMethod("get"+parameterName);

                        //extract the parameter type
                        parameterType = getterMethod.getReturnType();

                        // The setter must take exactly the getter's return type, or the lookup
                        // fails.
                        Method setterMethod = clazz.getMethod("set"+parameterName, parameterType);

                        // Any reflective failure, such as a missing getter or setter or an
                        // invocation error, is swallowed and that field stays unset. Only the
                        // missing-default case escapes.
                        if (returnMap.get(parameterType) != null)
                        {
                            //the default value is set on the unset field
                            setterMethod.invoke(toCheck, parameterType == Date.class
                                    ? ((Date) returnMap.get(parameterType)).clone() : returnMap.get(parameterType));
                        }
                        else
                        {
                            String error = "Type " + parameterType + " does not have a default value. TupleSafty is aborted";
                            logger.error(error);
                            toThrow = new IllegalArgumentException(error);
                        }
                    }
                }
                catch (Exception e)
                {
                }
                finally
                {
                    // Throwing from finally lets the error pass the catch-all. Processing stops at
                    // the first field without a default, so later fields are not repaired.
                    if (toThrow != null)
                    {
                        throw toThrow;
                    }
                }
            }
        }
	}

}
