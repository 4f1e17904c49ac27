/*
 * Routes each overridden BasicErrorManager method, including the Object methods, through a
 * persistent map of Clojure functions keyed by method name. Each method looks up its own name in
 * the map, and if a function is found calls it with this first and then the method's arguments,
 * converting the result to the Java return type; otherwise the superclass version runs. The map
 * can be replaced wholesale or merged into at any time. printSummary and println have no
 * superclass fallback.
 */
package shadow.build.closure.proxy$com.google.javascript.jscomp;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import com.google.javascript.jscomp.BasicErrorManager;
import com.google.javascript.jscomp.CheckLevel;
import com.google.javascript.jscomp.JSError;

public class BasicErrorManager$ff19274a extends BasicErrorManager implements IProxy {
	/**
	 * Volatile so a map set by one thread is seen by calls on another; while it is still null
	 * every lookup misses and the superclass code runs.
	 */
	private volatile IPersistentMap __clojureFnMap;

	@Override
	public void __initClojureFnMappings(IPersistentMap map) {
		__clojureFnMap = map;
	}

	@Override
	public void __updateClojureFnMappings(IPersistentMap map) {
		// cons merges the new entries over the current ones, so a name already mapped is replaced;
		// this needs the init method to have run first, since cons on the null field fails.
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(map);
	}

	@Override
	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}

	@Override
	public double getTypedPercent() {
		Object fn = RT.get(__clojureFnMap, "getTypedPercent");
		// The result is read as any Number, so a function returning a long or ratio still converts
		// to double.
		return fn != null ? ((Number)((IFn) fn).invoke(this)).doubleValue() : super.getTypedPercent();
	}

	@Override
	public JSError[] getWarnings() {
		Object fn = RT.get(__clojureFnMap, "getWarnings");
		return fn != null ? (JSError[]) ((IFn) fn).invoke(this) : super.getWarnings();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		Object fn = RT.get(__clojureFnMap, "clone");
		return fn != null ? ((IFn) fn).invoke(this) : super.clone();
	}

	@Override
	public int hashCode() {
		Object fn = RT.get(__clojureFnMap, "hashCode");
		return fn != null ? ((Number)((IFn) fn).invoke(this)).intValue() : super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		Object fn = RT.get(__clojureFnMap, "equals");
		// The mapped function must return a Boolean: nil throws NullPointerException and another
		// type throws ClassCastException.
		return fn != null ? ((Boolean)((IFn) fn).invoke(this, obj)).booleanValue() : super.equals(obj);
	}

	@Override
	public JSError[] getErrors() {
		Object fn = RT.get(__clojureFnMap, "getErrors");
		return fn != null ? (JSError[]) ((IFn) fn).invoke(this) : super.getErrors();
	}

	@Override
	public int getWarningCount() {
		Object fn = RT.get(__clojureFnMap, "getWarningCount");
		return fn != null ? ((Number)((IFn) fn).invoke(this)).intValue() : super.getWarningCount();
	}

	@Override
	public void report(CheckLevel level, JSError error) {
		Object fn = RT.get(__clojureFnMap, "report");
		// The mapped function's return value is discarded.
		if(fn != null)
			((IFn) fn).invoke(this, level, error);
		else
			super.report(level, error);
	}

	@Override
	public void generateReport() {
		Object fn = RT.get(__clojureFnMap, "generateReport");
		if(fn != null)
			((IFn) fn).invoke(this);
		else
			super.generateReport();
	}

	@Override
	public boolean hasHaltingErrors() {
		Object fn = RT.get(__clojureFnMap, "hasHaltingErrors");
		return fn != null ? ((Boolean)((IFn) fn).invoke(this)).booleanValue() : super.hasHaltingErrors();
	}

	@Override
	public String toString() {
		Object fn = RT.get(__clojureFnMap, "toString");
		return fn != null ? (String) ((IFn) fn).invoke(this) : super.toString();
	}

	@Override
	public int getErrorCount() {
		Object fn = RT.get(__clojureFnMap, "getErrorCount");
		return fn != null ? ((Number)((IFn) fn).invoke(this)).intValue() : super.getErrorCount();
	}

	@Override
	public void setTypedPercent(double typedPercent) {
		Object fn = RT.get(__clojureFnMap, "setTypedPercent");
		// The primitive is boxed because IFn.invoke takes objects.
		if(fn != null)
			((IFn) fn).invoke(this, Double.valueOf(typedPercent));
		else
			super.setTypedPercent(typedPercent);
	}

	@Override
	public void printSummary() {
		Object fn = RT.get(__clojureFnMap, "printSummary");
		// With nothing mapped, this throws UnsupportedOperationException carrying the method name.
		if(fn != null)
			((IFn) fn).invoke(this);
		else
			throw new UnsupportedOperationException("printSummary");
	}

	@Override
	public void println(CheckLevel level, JSError error) {
		Object fn = RT.get(__clojureFnMap, "println");
		// As with printSummary, an unmapped name throws rather than falling back.
		if(fn != null)
			((IFn) fn).invoke(this, level, error);
		else
			throw new UnsupportedOperationException("println");
	}
}
