;; Compiles the JavaScript file named by the first argument with the proxy as the Closure Compiler's
;; error manager: prints each diagnostic, the error and warning counts, then the compiled code.
(import 'shadow.build.closure.proxy$com.google.javascript.jscomp.BasicErrorManager$ff19274a
        '(com.google.javascript.jscomp CompilerOptions SourceFile))

(let [manager (BasicErrorManager$ff19274a.)
      compiler (com.google.javascript.jscomp.Compiler.)]
  (init-proxy manager
    {"println" (fn [this level error]
                 (println (str level) (.-description error) "at line" (.-lineNumber error)))
     "printSummary" (fn [this]
                      (println (.getErrorCount this) "error(s)," (.getWarningCount this) "warning(s)"))})
  (.setErrorManager compiler manager)
  (.compile compiler (SourceFile/fromCode "externs.js" "") (SourceFile/fromFile (first *command-line-args*))
            (CompilerOptions.))
  (println (.toSource compiler)))
