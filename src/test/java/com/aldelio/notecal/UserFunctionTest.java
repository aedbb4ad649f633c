/*
 * Saves user-defined JavaScript functions through UserDefinedFunctionManager and evaluates note
 * lines that call them, once per number mode. A function whose code throws leaves an empty result
 * rather than failing the note.
 */
package com.aldelio.notecal;

import static org.junit.Assert.assertEquals;

import app.calc.render.NumberType;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.model.UserDefinedFunction;
import com.aldelio.notecal.model.UserDefinedFunctionArgument;
import com.aldelio.notecal.model.UserDefinedFunctionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User-defined JavaScript functions, saved in the settings and run by Rhino from note lines. */
@RunWith(RobolectricTestRunner.class)
public class UserFunctionTest {

    /**
     * Builds a function with one argument per given name, each with an empty second value, and
     * sets the argument count to the number of names.
     */
    private static UserDefinedFunction function(String name, String code, String... arguments) {
        UserDefinedFunction f = new UserDefinedFunction();
        f.setName(name);
        for (String argument : arguments) {
            f.addArgument(new UserDefinedFunctionArgument(argument, ""));
        }
        f.setArgumentsCount(arguments.length);
        f.setCode(code);
        return f;
    }

    @Test
    public void savedFunctionsAreCalledFromNoteLines() {
        UserDefinedFunctionManager.save(function("hyp", "return Math.sqrt(a*a + b*b);", "a", "b"));
        UserDefinedFunctionManager.save(function("fails", "throw 'no';", "x"));
        assertEquals(2, UserDefinedFunctionManager.load().size());
        for (NumberType mode : NumberType.values()) {
            NoteLines.mode(mode);
            assertEquals("5", NoteLines.last("hyp(3,4)"));
            assertEquals("15", NoteLines.last("2", "hyp($1*3, 8)+5"));
            assertEquals("", NoteLines.last("fails(1)"));
        }
    }

    @Test
    public void functionsCanUseTheBundledJavaScriptLibrary() {
        // With the underscore library on, the function's code can call _.max; for largest(5) the
        // array is [5, 7, 3] and the result 7.
        AppPreferences.setBoolean(SettingKey.USE_JS_LIB_UNDERSCORE, true);
        UserDefinedFunctionManager.save(function("largest", "return _.max([a, 7, 3]);", "a"));
        assertEquals("7", NoteLines.last("largest(5)"));
    }
}
