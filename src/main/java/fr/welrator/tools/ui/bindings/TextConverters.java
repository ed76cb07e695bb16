/*
 * Turns text typed into a bound field into a typed value. getTextConverter picks a converter by
 * the property's type: enum types get a lookup by constant name, and other types get one from a
 * fixed table keyed by both primitive and wrapper classes. Enum lookups are cached per enum class
 * in a weak map, so a class can be unloaded along with its entry. Number converters report bad
 * input as InvalidInputException with a message meant for the user.
 */
package fr.welrator.tools.ui.bindings;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.WeakHashMap;

public class TextConverters {

	private TextConverters() {
	}

	public static TextConverter toInt() {
		return TO_INT;
	}

	public static TextConverter toLong() {
		return TO_LONG;
	}

	public static TextConverter toDouble() {
		return TO_DOUBLE;
	}

	/**
	 * Builds the name-to-constant map once per enum class and reuses it afterwards. The returned
	 * converter matches exact constant names: "RED" finds RED, but "red" or an unknown name gives
	 * null rather than an exception.
	 */
	public static TextConverter toEnum(Class<? extends Enum<?>> enumClass) {
		HashMap<String, Enum<?>> valueMap = weakDirectoryMap.get(enumClass);

		if (valueMap == null) {
			valueMap = new HashMap<String, Enum<?>>();
			for (Enum<?> value : enumClass.getEnumConstants()) {
				valueMap.put(value.name(), value);
			}
			weakDirectoryMap.put(enumClass, valueMap);
		}
		final HashMap<String, Enum<?>> map = valueMap;
		return new TextConverter() {

			@Override
			public Object convert(String text) throws InvalidInputException {
				return map.get(text);
			}

		};
	}

	/**
	 * A map containing enumeration values directory.
	 * Weak references are used so that entries are automatically
	 * removed from the map when there is no more reference to the enum
	 * class pointed to by the key of an entry.
	 */
	private static WeakHashMap<Class<?>, HashMap<String, Enum<?>>> weakDirectoryMap = new WeakHashMap<Class<?>, HashMap<String, Enum<?>>>();

	/**
	 * Types with no entry in converterMap, such as boolean, give null, so callers must handle a
	 * missing converter.
	 */
	public static TextConverter getTextConverter(Property<?> property) {
		Class<?> type = property.getType();
		if (type.isEnum()) {
			return toEnum((Class<? extends Enum<?>>) type);
		}
		return converterMap.get(type);
	}
	private static final TextConverter TO_INT = new TextConverter() {

		@Override
		public Object convert(String text) throws InvalidInputException {
			try {
				return Integer.parseInt(text);
			} catch (NumberFormatException e) {
				// Decimals and values outside the int range, for example "2.5" or "3000000000",
				// end here with the integer-specific message.
				throw new InvalidInputException(NOT_AN_INTEGER_EXCEPTION_MSG);
			}
		}
	};

	private static final TextConverter TO_LONG = new TextConverter() {

		@Override
		public Object convert(String text) throws InvalidInputException {
			try {
				return Long.parseLong(text);
			} catch (NumberFormatException e) {
				throw new InvalidInputException(NOT_A_NUMBER_EXCEPTION_MSG);
			}
		}
	};
	private static final TextConverter TO_DOUBLE = new TextConverter() {

		@Override
		public Object convert(String text) throws InvalidInputException {
			try {
				return Double.parseDouble(text);
			} catch (NumberFormatException e) {
				throw new InvalidInputException(NOT_A_NUMBER_EXCEPTION_MSG);
			}
		}
	};
	private static final TextConverter TO_FLOAT = new TextConverter() {

		@Override
		public Object convert(String text) throws InvalidInputException {
			try {
				return Float.parseFloat(text);
			} catch (NumberFormatException e) {
				throw new InvalidInputException(NOT_A_NUMBER_EXCEPTION_MSG);
			}
		}
	};
	private static final TextConverter TO_STRING = new TextConverter() {

		@Override
		public Object convert(String text) throws InvalidInputException {

			DecimalFormat df = new DecimalFormat("#.##");

			// If formatting throws, the typed text comes back unchanged as the result.
			try {
				return df.format(text);
			} catch (Exception e) {
				return text;
			}
		}
	};
	private static final HashMap<Class<?>, TextConverter> converterMap;

	static {
		// This runs after the converter fields above are set, because static initializers run in
		// textual order; placed above them, the map would hold nulls.
		HashMap<Class<?>, TextConverter> map = new HashMap<Class<?>, TextConverter>();
		map.put(int.class, TO_INT);
		map.put(Integer.class, TO_INT);

		map.put(long.class, TO_LONG);
		map.put(Long.class, TO_LONG);
		map.put(double.class, TO_DOUBLE);
		map.put(Double.class, TO_DOUBLE);
		map.put(String.class, TO_STRING);

		map.put(float.class, TO_FLOAT);
		map.put(Float.class, TO_FLOAT);

		converterMap = map;
	}
	private static final String NOT_A_NUMBER_EXCEPTION_MSG = "You must enter a number";
	private static final String NOT_AN_INTEGER_EXCEPTION_MSG = "You must enter an integer number";

}
