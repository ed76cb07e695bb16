/*
 * Tests TupleSafety.ensureNoNull, which is given a class and an instance and fills each unset
 * field with a default for that field's type. The nested classes follow the accessor shape it
 * works on: a tuple() method and, for each field, isSetX, getX and setX. String, which has none of
 * these, must be refused with IllegalArgumentException.
 */
package fr.welrator.tools;

import static org.junit.Assert.*;

import com.samx.xmas.xm_lib.XmasPosType_t;

import java.util.Date;

import org.junit.Test;

public class TupleSafetyTest {

	public static class Tuple {
		private String name;
		/**
		 * count starts at 5, so the first test nulls it to see it filled, then restores 5 to check
		 * that a set value is left alone.
		 */
		private Integer count = 5;
		private Boolean flag;
		private Float ratio;
		private Date date;
		private XmasPosType_t type;

		public void tuple() {}
		public Boolean isSetName() { return name != null; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Boolean isSetCount() { return count != null; }
		public Integer getCount() { return count; }
		public void setCount(Integer count) { this.count = count; }
		public Boolean isSetFlag() { return flag != null; }
		public Boolean getFlag() { return flag; }
		public void setFlag(Boolean flag) { this.flag = flag; }
		public Boolean isSetRatio() { return ratio != null; }
		public Float getRatio() { return ratio; }
		public void setRatio(Float ratio) { this.ratio = ratio; }
		public Boolean isSetDate() { return date != null; }
		public Date getDate() { return date; }
		public void setDate(Date date) { this.date = date; }
		public Boolean isSetType() { return type != null; }
		public XmasPosType_t getType() { return type; }
		public void setType(XmasPosType_t type) { this.type = type; }
	}

	public static class LongTuple {
		public void tuple() {}
		/**
		 * The test below expects a Long property, which has no default, to be refused with
		 * IllegalArgumentException.
		 */
		public Boolean isSetId() { return false; }
		public Long getId() { return null; }
		public void setId(Long id) {}
	}

	@Test
	public void unsetFieldsGetTheirDefaults() {
		Tuple tuple = new Tuple();
		tuple.setCount(null);
		TupleSafety.ensureNoNull(Tuple.class, tuple);
		assertEquals("", tuple.getName());
		// Expected defaults by type: empty string, 0, FALSE, 0f, some non-null Date, and
		// XM_POSTYPE_GRID for the enum.
		assertEquals(Integer.valueOf(0), tuple.getCount());
		assertEquals(Boolean.FALSE, tuple.getFlag());
		assertEquals(Float.valueOf(0f), tuple.getRatio());
		assertNotNull(tuple.getDate());
		assertEquals(XmasPosType_t.XM_POSTYPE_GRID, tuple.getType());

		tuple.setCount(5);
		// On this second pass only name is unset; count, set to 5, must stay 5.
		tuple.setName(null);
		TupleSafety.ensureNoNull(Tuple.class, tuple);
		assertEquals(Integer.valueOf(5), tuple.getCount());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aTypeWithoutDefaultIsRefused() {
		TupleSafety.ensureNoNull(LongTuple.class, new LongTuple());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aClassWithoutTupleIsRefused() {
		TupleSafety.ensureNoNull(String.class, "");
	}
}
