/*
 * Checks a generated Clojure proxy of Closure Compiler's BasicErrorManager by driving it through
 * clojure.core's proxy functions and through the compiler itself. Each test installs fns with
 * init-proxy or update-proxy, calls proxy methods, and inspects the calls list that every recorder
 * fn appends its arguments to. Unmapped methods fall back to the superclass, or throw when the
 * superclass leaves them abstract. JUnit builds a new instance for each test, so the proxy, the
 * list and the diagnostics start fresh every time.
 */
package shadow.build.closure.proxy$com.google.javascript.jscomp;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.RT;

import com.google.javascript.jscomp.CheckLevel;
import com.google.javascript.jscomp.CompilerOptions;
import com.google.javascript.jscomp.DiagnosticType;
import com.google.javascript.jscomp.JSError;
import com.google.javascript.jscomp.SourceFile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BasicErrorManagerProxyTest {
	private static final IFn INIT_PROXY = Clojure.var("clojure.core", "init-proxy");
	/** Makes a fn that adds each call's arguments to a list and returns a given result. */
	private static final IFn RECORDER = (IFn) Clojure.var("clojure.core", "eval").invoke(
			Clojure.read("(fn [calls result] (fn [& args] (.add calls (vec args)) result))"));

	/**
	 * Created without a fn table, so until init-proxy runs each call goes to the superclass or
	 * throws.
	 */
	private final BasicErrorManager$ff19274a proxy = new BasicErrorManager$ff19274a();
	private final List<List<?>> calls = new ArrayList<>();
	private final JSError error = JSError.make("a.js", 1, 0, DiagnosticType.error("E", "bad"));
	private final JSError warning = JSError.make("a.js", 2, 0, DiagnosticType.warning("W", "odd"));

	private IFn recorder(Object result) {
		// All recorders share calls, so its order is the order of invocations across every mapped
		// method.
		return (IFn) RECORDER.invoke(calls, result);
	}

	@Test
	public void updateProxyMergesIntoTheInstalledFnTable() {
		IFn second = recorder("second"), count = recorder(7L);
		INIT_PROXY.invoke(proxy, RT.map("toString", recorder("first"), "getErrorCount", count));
		// update-proxy merges, so toString is replaced by second while getErrorCount keeps count
		// from the init-proxy table.
		Clojure.var("clojure.core", "update-proxy").invoke(proxy, RT.map("toString", second));
		assertEquals(RT.map("toString", second, "getErrorCount", count),
				Clojure.var("clojure.core", "proxy-mappings").invoke(proxy));
		assertEquals("second", proxy.toString());
		// The Long 7 returned by count comes back as the int that getErrorCount declares.
		assertEquals(7, proxy.getErrorCount());
	}

	@Test
	public void withNothingMappedReportsAreCollectedByTheSuperclass() {
		proxy.report(CheckLevel.ERROR, error);
		proxy.report(CheckLevel.WARNING, warning);
		assertEquals(1, proxy.getErrorCount());
		assertEquals(1, proxy.getWarningCount());
		assertArrayEquals(new JSError[] {error}, proxy.getErrors());
		assertArrayEquals(new JSError[] {warning}, proxy.getWarnings());
		// True because an ERROR-level report was collected.
		assertTrue(proxy.hasHaltingErrors());
	}

	@Test
	public void mappedFnsGetTheProxyAndArgumentsAndGiveTheResult() {
		JSError[] errors = {error};
		INIT_PROXY.invoke(proxy, RT.map("setTypedPercent", recorder(null), "getTypedPercent", recorder(0.5),
				"hasHaltingErrors", recorder(false), "getErrors", recorder(errors), "toString", recorder("mapped"),
				"equals", recorder(true), "hashCode", recorder(42L)));
		proxy.setTypedPercent(0.25);
		// A mapped fn's first argument is the proxy itself, followed by the Java call's arguments.
		assertEquals(asList(proxy, 0.25), calls.get(0));
		assertEquals(0.5, proxy.getTypedPercent(), 0);
		assertFalse(proxy.hasHaltingErrors());
		assertSame(errors, proxy.getErrors());
		assertEquals("mapped", proxy.toString());
		assertTrue(proxy.equals("other"));
		assertEquals(asList(proxy, "other"), calls.get(calls.size() - 1));
		assertEquals(42, proxy.hashCode());
		// clone is not in the table, and the test expects it to throw.
		assertThrows(CloneNotSupportedException.class, proxy::clone);
	}

	@Test
	public void generateReportPrintsEachDiagnosticThenTheSummary() {
		// With nothing mapped, the abstract println and printSummary throw with the method name as
		// the message.
		assertEquals("println", assertThrows(UnsupportedOperationException.class,
				() -> proxy.println(CheckLevel.ERROR, error)).getMessage());
		assertEquals("printSummary",
				assertThrows(UnsupportedOperationException.class, proxy::printSummary).getMessage());
		proxy.report(CheckLevel.ERROR, error);
		proxy.report(CheckLevel.WARNING, warning);
		// Installed after reporting, because installing a fn table leaves the diagnostics the
		// superclass has already collected in place.
		INIT_PROXY.invoke(proxy, RT.map("println", recorder(null), "printSummary", recorder(null)));
		proxy.generateReport();
		// The superclass sorts warnings before errors.
		assertEquals(asList(asList(proxy, CheckLevel.WARNING, warning), asList(proxy, CheckLevel.ERROR, error),
				asList(proxy)), calls);
	}

	@Test
	public void asTheCompilersErrorManagerItPrintsASyntaxError() {
		INIT_PROXY.invoke(proxy, RT.map("println", recorder(null), "printSummary", recorder(null)));
		com.google.javascript.jscomp.Compiler compiler = new com.google.javascript.jscomp.Compiler();
		compiler.setErrorManager(proxy);
		compiler.compile(SourceFile.fromCode("externs.js", ""), SourceFile.fromCode("a.js", "var a = 1;\nvar = ;"),
				new CompilerOptions());
		assertEquals(2, calls.size());
		assertSame(CheckLevel.ERROR, calls.get(0).get(1));
		assertEquals(2, ((JSError) calls.get(0).get(2)).getLineNumber());
		assertEquals(asList(proxy), calls.get(1));
	}
}
