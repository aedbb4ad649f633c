/*
 * Implements many callback interfaces in one class and keeps one untyped payload in values, whose
 * real type depends on which constructor ran and on the kind tag. Each interface method casts
 * values to the type it expects, so a method only works on an instance built with the matching
 * payload: a CodedOutputStream for the write methods, an OptionSet for the setters, a LogHandler
 * for logEvent, a ChannelBuilder for defaultPort, and so on. toString switches on kind to print a
 * string array as name/value pairs or to show a reflected field.
 */
package app.state3;

import app.breadcrumb.EventReceiver;
import app.breadcrumb.HandlerSource;
import app.net.FunctionCall;
import app.campaign.Payload;
import app.channel.DefaultPortProvider;
import app.combine.PairMapper;
import app.util.CommonUtils;
import app.connector.EventConnector;
import app.connector.OriginEventLogger;
import app.crashlog.CrashController;
import app.crashlog.CrashCore;
import app.crashlog.LogHandler;
import app.crashlog.LogTask;
import app.encoding.ByteEncoding;
import app.eventlog.EventLogger;
import support.FormatKey;
import app.graphics.ViewHelper;
import app.json.EncoderConfig;
import app.json.ObjectWriter;
import app.math.BigDecimalUtils;
import app.measurement.EventsCallback;
import app.measurement.MessageListener;
import app.menu.ActionMenu;
import app.menu.MenuCallback;
import app.metadata.HeaderSet;
import app.options.OptionSet;
import app.reactive.Source;
import app.stream.Emitter;
import app.tracing.Tracer;
import app.transport.ChannelBuilder;
import app.transport.ClientStream;
import app.transport.SecurityMode;
import app.transport.StreamState;
import app.triggers.EventsManager;
import app.triggers.TriggerEvent;
import app.ui.DialogButtonClickListener;
import app.view.AlertDialogBuilder;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import com.aldelio.notecal.R;
import com.aldelio.notecal.model.CalculationNote;
import com.aldelio.notecal.ui.activity.CalcNoteActionListener;
import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.FileManagerAdapter;
import com.aldelio.notecal.ui.activity.NoteDeleteClickListener;
import com.aldelio.notecal.ui.fragment.BulkRenameDialog;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.Schema;
import com.stepstone.stepper.StepperLayout;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Dispatcher implements MenuCallback, HandlerSource, EventLogger, EventReceiver, Continuation, MessageListener, OriginEventLogger, DefaultPortProvider, Source {
    /**
     * Tag set by the constructor; toString and the StepperLayout constructor branch on it, and the
     * other methods assume it matches what values holds.
     */
    public int kind;
    /**
     * Untyped payload that most interface methods cast to their own expected type, so calling a
     * method on an instance built for another role fails with ClassCastException.
     */
    public Object values;

    /**
     * Generic constructor that stores any payload with the caller's tag; registerListener uses it
     * to wrap an Emitter with kind 14.
     */
    public Dispatcher(final Object managed, final int kind) {
        this.kind = kind;
        this.values = managed;
    }

    /**
     * Looks up a view inside the stepper: kind 20 keeps the progress bar, kind 22 the view pager,
     * and any other kind the overlay, which is made visible at alpha 0.
     */
    public Dispatcher(final int kind, final StepperLayout stepperLayout) {
        this.kind = kind;
        switch (kind) {
            case 20: {
                this.values = (ProgressBar)stepperLayout.findViewById(R.id.ms_stepPagerProgressBar);
                break;
            }
            case 22: {
                this.values = (ViewPager)stepperLayout.findViewById(R.id.ms_stepPager);
                break;
            }
            default: {
                this.values = stepperLayout.findViewById(R.id.ms_stepPagerOverlay);
                ((View)this.values).setVisibility(View.VISIBLE);
                ((View)this.values).setAlpha(0.0f);
                // A zero resource id means no overlay background is configured, so the overlay
                // keeps its current background.
                final int contentOverlayBackground = stepperLayout.getContentOverlayBackground();
                if (contentOverlayBackground != 0) {
                    ((View)this.values).setBackgroundResource(contentOverlayBackground);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Wraps a protobuf output stream and stores itself in the stream's field c, which writeGroup
     * later passes back to the schema.
     */
    public Dispatcher(final CodedOutputStream output) {
        this.kind = 17;
        this.values = output;
        // A null output is rejected here, before the back-reference is set.
        Internal.checkNotNull((Object)output, "output");
        output.c = this;
    }

    /**
     * Sets fields g and h to 0.1 and 0.6 after clamping each into [0, 1], which leaves both
     * unchanged, and sets e to 0. values stays null, and a null argument raises
     * NullPointerException through throw null.
     */
    public Dispatcher(final SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 3;
        if (swipeDismissBehavior != null) {
            swipeDismissBehavior.g = Math.min(Math.max(0.0f, 0.1f), 1.0f);
            swipeDismissBehavior.h = Math.min(Math.max(0.0f, 0.6f), 1.0f);
            swipeDismissBehavior.e = 0;
            return;
        }
        throw null;
    }

    /**
     * Delegates to the generic constructor with kind 26, so values holds the builder that
     * defaultPort reads.
     */
    public Dispatcher(final ChannelBuilder channelBuilder) {
        this(channelBuilder, 26);
    }

    /**
     * Copies the call's entries into a String array under kind 28; toString then reads that array
     * as alternating names and values.
     */
    public Dispatcher(final FunctionCall call) {
        this.kind = 28;
        final List entries = call.entries;
        this.values = entries.toArray(new String[entries.size()]);
    }

    /**
     * The kind argument is not used; the tag is 28 in every case.
     */
    public Dispatcher(final FunctionCall call, final int kind) {
        this(call);
    }

    /**
     * Only kind 12 gets a fresh OptionSet for the setFlag, setFloat and setInt methods to write
     * into; any other kind leaves values null.
     */
    public Dispatcher(final int kind) {
        this.kind = kind;
        if (kind != 12) {
            return;
        }
        this.values = new OptionSet();
    }

    /**
     * Builds {"name": s, "parameters": {...}} by copying every bundle key with its raw value, e.g.
     * name "x" with key a=1 gives {"name":"x","parameters":{"a":1}}. An empty bundle yields an
     * empty parameters object.
     */
    public static String eventToJson(final String s, final Bundle bundle) throws JSONException {
        final JSONObject value = new JSONObject();
        final JSONObject value2 = new JSONObject();
        for (final String s2 : bundle.keySet()) {
            value2.put(s2, bundle.get(s2));
        }
        value.put("name", (Object)s);
        value.put("parameters", (Object)value2);
        return value.toString();
    }

    /**
     * Maps the builder's security mode to its standard port, 80 for HTTP and 443 for HTTPS; any
     * other mode raises AssertionError. The getClass call only forces a null check on the builder.
     */
    @Override
    public final int defaultPort() {
        final ChannelBuilder channelBuilder = (ChannelBuilder)this.values;
        channelBuilder.getClass();
        final SecurityMode securityMode = channelBuilder.securityMode;
        int n2;
        switch (securityMode) {
            case HTTP: {
                n2 = 80;
                break;
            }
            case HTTPS: {
                n2 = 443;
                break;
            }
            default: {
                throw new AssertionError((Object)(securityMode + " not handled"));
            }
        }
        return n2;
    }

    /**
     * Turns a two-element array [name, payload] into a TriggerEvent. Any other length throws
     * IllegalArgumentException naming the size, so three elements give "Array of size 2 expected
     * but got 3". The elements must be a String and a Payload or the casts fail.
     */
    @Override
    public final Object apply(final Object o) {
        final Object[] array = (Object[])o;
        if (array.length == 2) {
            ((PairMapper)this.values).getClass();
            return new TriggerEvent((String)array[0], (Payload)array[1]);
        }
        throw new IllegalArgumentException("Array of size 2 expected but got " + array.length);
    }

    /**
     * Forwards the bundle to the connector in values with the fixed strings "clx" and "_ae".
     */
    @Override
    public final void logAdEvent(final Bundle bundle) {
        ((EventConnector)this.values).logEvent("clx", "_ae", bundle);
    }

    /**
     * Serialises the event with eventToJson, adds the "$A$:" prefix and submits it as a LogTask to
     * the crash controller's worker. With no handler set the call does nothing, and a JSON failure
     * drops the event without any error.
     */
    @Override
    public final void logEvent(final String s, final Bundle bundle) {
        final LogHandler logHandler = (LogHandler)this.values;
        if (logHandler != null) {
            try {
                final String message = "$A$" + ":" + "" + eventToJson(s, bundle);
                final CrashCore core = logHandler.core;
                core.getClass();
                // Elapsed milliseconds since core.startTime, e.g. a start of 1000 and a current
                // time of 4500 give 3500.
                final long timestamp = System.currentTimeMillis() - core.startTime;
                final CrashController controller = core.controller;
                controller.getClass();
                final LogTask logTask = new LogTask(controller, timestamp, message);
                controller.worker.submit(logTask);
            }
            catch (JSONException ex) {}
        }
    }

    /**
     * Collects the checked notes from the file manager's adapter and runs copy (export to file),
     * delete (confirm dialog) or rename (bulk rename dialog). Returns true whenever a selection
     * listener exists, even when nothing is checked or the item matches none of the three ids, and
     * false when there is no listener.
     */
    @Override
    public final boolean onMenuItemSelected(final ActionMenu actionMenu, final MenuItem menuItem) {
        com.google.android.material.navigation.l_2.access$000((com.google.android.material.navigation.l_2)this.values);
        final com.google.android.material.navigation.j_2 selectedListener = ((com.google.android.material.navigation.l_2)this.values).selectedListener;
        if (selectedListener != null) {
            // The listener must be a CalcNoteActionListener whose target is a FileManagerActivity,
            // or these casts fail.
            final CalcNoteActionListener calcNoteActionListener = (CalcNoteActionListener)selectedListener;
            final FileManagerActivity fileManagerActivity = (FileManagerActivity)calcNoteActionListener.target;
            final int[][] checkedStates = FileManagerActivity.CHECKED_STATES;
            fileManagerActivity.getClass();
            final ArrayList<CalculationNote> list = new ArrayList<CalculationNote>();
            final FileManagerAdapter adapter = fileManagerActivity.adapter;
            // A null adapter leaves the list empty, so no action runs.
            if (adapter != null) {
                for (final FormatKey formatKey : (List<FormatKey>)adapter.items) {
                    // Only items whose checked flag is true contribute their note.
                    if ((Boolean)formatKey.checked) {
                        list.add((CalculationNote)formatKey.note);
                    }
                }
            }
            // With nothing checked, no export or dialog is started.
            if (!list.isEmpty()) {
                final int itemId = menuItem.getItemId();
                if (itemId != R.id.menu_copy) {
                    if (itemId != R.id.menu_delete) {
                        if (itemId == R.id.menu_rename) {
                            final FragmentManager a2 = fileManagerActivity.F.a();
                            // Errors while building or showing the dialog go to
                            // ViewHelper.reportException instead of propagating, so the callback
                            // still returns true.
                            try {
                                final BulkRenameDialog bulkRenameDialog = new BulkRenameDialog();
                                final Bundle arguments = new Bundle();
                                // The rename dialog receives the selected notes under this
                                // argument key.
                                arguments.putParcelableArrayList("BulkRenameDialog.NOTES", (ArrayList)list);
                                bulkRenameDialog.setArguments(arguments);
                                BigDecimalUtils.showDialog(a2, bulkRenameDialog, "BulkRenameDialog");
                            }
                            catch (Exception ex) {
                                ViewHelper.reportException(ex);
                            }
                        }
                    }
                    else {
                        // Deletion needs confirmation: the positive button hands the list to
                        // NoteDeleteClickListener, and the cancel button gets a
                        // DialogButtonClickListener.
                        final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fileManagerActivity);
                        alertDialogBuilder.setTitle(R.string.caution);
                        final String message = CommonUtils.getResourceString(R.string.warn_delete_note);
                        alertDialogBuilder.params.message = message;
                        alertDialogBuilder.setPositiveButton(R.string.delete, new NoteDeleteClickListener(calcNoteActionListener, list, 1));
                        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogButtonClickListener(calcNoteActionListener, 0));
                        alertDialogBuilder.show();
                    }
                }
                else {
                    CommonUtils.exportNotesToFile(list, fileManagerActivity);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onMenuClosed(final ActionMenu actionMenu) {
    }

    /**
     * Only event code 2 is forwarded, passing the bundle's "events" string, which is null when
     * that key is absent; other codes are ignored.
     */
    @Override
    public final void onEventsReceived(final int n, final Bundle bundle) {
        if (n == 2) {
            ((EventsCallback)this.values).onEvents(bundle.getString("events"));
        }
    }

    /**
     * Registers a new kind-14 Dispatcher wrapping the emitter under "fiam" and stores the returned
     * handle in the events manager, overwriting any earlier handle.
     */
    @Override
    public final void registerListener(final Emitter emitter) {
        final EventsManager eventsManager = (EventsManager)this.values;
        eventsManager.listenerHandle = eventsManager.connector.register("fiam", new Dispatcher(emitter, 14));
    }

    /**
     * Replaces the payload with the handler, which logEvent then uses; passing null makes logEvent
     * do nothing.
     */
    @Override
    public final void setCallback(final LogHandler logHandler) {
        this.values = logHandler;
    }

    /**
     * This setter and the ones below need an instance built with kind 12, so that values is an
     * OptionSet.
     */
    public final void setFlagI(final Boolean b) {
        ((OptionSet)this.values).flagI = b;
    }

    public final void setFlagJ(final Boolean b) {
        ((OptionSet)this.values).flagJ = b;
    }

    public final void setFlagK(final Boolean b) {
        ((OptionSet)this.values).flagK = b;
    }

    public final void setFloatA(final Float n) {
        ((OptionSet)this.values).floatA = n;
    }

    public final void setFloatB(final Float n) {
        ((OptionSet)this.values).floatB = n;
    }

    public final void setIntC(final Integer n) {
        ((OptionSet)this.values).intC = n;
    }

    public final void setIntD(final Integer n) {
        ((OptionSet)this.values).intD = n;
    }

    public final void setIntE(final Integer n) {
        ((OptionSet)this.values).intE = n;
    }

    public final void setIntF(final Integer n) {
        ((OptionSet)this.values).intF = n;
    }

    public final void setIntG(final Integer n) {
        ((OptionSet)this.values).intG = n;
    }

    public final void setIntH(final Integer n) {
        ((OptionSet)this.values).intH = n;
    }

    /**
     * Ignores the task and yields null as the continuation result.
     */
    @Override
    public final Object then(final Task task) {
        return null;
    }

    /**
     * The write methods below delegate to the wrapped protobuf stream and take the field number
     * first, except writeDouble.
     */
    public final void writeBool(final int n, final boolean b) throws IOException {
        ((CodedOutputStream)this.values).writeBool(n, b);
    }

    public final void writeBytes(final int n, final ByteString byteString) throws IOException {
        ((CodedOutputStream)this.values).writeBytes(n, byteString);
    }

    /**
     * Writes the double's raw 64-bit pattern as a fixed64 field; here the value comes first and
     * the field number second.
     */
    public final void writeDouble(final double n, final int n2) throws IOException {
        final CodedOutputStream output = (CodedOutputStream)this.values;
        output.getClass();
        output.t0(n2, Double.doubleToRawLongBits(n));
    }

    /**
     * Shares its call with writeInt32, since protobuf encodes enum values the same way as int32.
     */
    public final void writeEnum(final int n, final int n2) throws IOException {
        ((CodedOutputStream)this.values).v0(n, n2);
    }

    public final void writeFixed32(final int n, final int n2) throws IOException {
        ((CodedOutputStream)this.values).r0(n, n2);
    }

    public final void writeFixed64(final int n, final long n2) throws IOException {
        ((CodedOutputStream)this.values).t0(n, n2);
    }

    public final void writeFloat(final int n, final float n2) throws IOException {
        final CodedOutputStream output = (CodedOutputStream)this.values;
        output.getClass();
        output.r0(n, Float.floatToRawIntBits(n2));
    }

    public final void writeGroup(final int n, final Schema schema, final Object o) throws IOException {
        final CodedOutputStream output = (CodedOutputStream)this.values;
        final com.google.protobuf.b_2 message = (com.google.protobuf.b_2)o;
        // 3 and 4 are the start-group and end-group wire types
        output.B0(n, 3);
        // The nested fields go through the back-reference c that the constructor set, between the
        // start-group and end-group tags.
        schema.h(message, output.c);
        output.B0(n, 4);
    }

    public final void writeInt32(final int n, final int n2) throws IOException {
        ((CodedOutputStream)this.values).v0(n, n2);
    }

    public final void writeInt64(final int n, final long n2) throws IOException {
        ((CodedOutputStream)this.values).E0(n, n2);
    }

    public final void writeMessage(final int n, final Schema schema, final Object o) throws IOException {
        ((CodedOutputStream)this.values).writeMessage(n, (com.google.protobuf.b_2)o, schema);
    }

    /**
     * Same call as writeFixed32, since both types are four-byte fixed-width fields in protobuf.
     */
    public final void writeSFixed32(final int n, final int n2) throws IOException {
        ((CodedOutputStream)this.values).r0(n, n2);
    }

    /**
     * Same call as writeFixed64, since both types are eight-byte fixed-width fields.
     */
    public final void writeSFixed64(final int n, final long n2) throws IOException {
        ((CodedOutputStream)this.values).t0(n, n2);
    }

    /**
     * Worked example: -1 becomes (-1) ^ (-2) = 1, and 2 becomes 0 ^ 4 = 4.
     */
    public final void writeSInt32(final int n, final int n2) throws IOException {
        // ZigZag encoding
        ((CodedOutputStream)this.values).C0(n, n2 >> 31 ^ n2 << 1);
    }

    /**
     * The same mapping over 64 bits, e.g. -3 becomes (-1) ^ (-6) = 5.
     */
    public final void writeSInt64(final int n, final long n2) throws IOException {
        // ZigZag encoding
        ((CodedOutputStream)this.values).E0(n, n2 >> 63 ^ n2 << 1);
    }

    public final void writeUInt32(final int n, final int n2) throws IOException {
        ((CodedOutputStream)this.values).C0(n, n2);
    }

    public final void writeUInt64(final int n, final long n2) throws IOException {
        ((CodedOutputStream)this.values).E0(n, n2);
    }

    /**
     * Builds the path "/" plus the method's full name. When a byte array is given, it switches the
     * stream to GET and appends the encoded bytes as the query string. Headers are then sent while
     * holding the stream state's lock.
     */
    public final void sendRequest(final HeaderSet headers, final byte[] array) {
        Tracer.begin();
        try {
            String s = "/" + ((ClientStream)this.values).method.fullName;
            if (array != null) {
                ((ClientStream)this.values).useGet = true;
                s = s + "?" + ByteEncoding.DEFAULT.encode(array);
            }
            synchronized (((ClientStream)this.values).state.lock) {
                StreamState.sendHeaders(((ClientStream)this.values).state, headers, s);
            }
        }
        catch (Throwable e) {
            try {
                Tracer.instance.getClass();
            }
            catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        Tracer.instance.getClass();
    }

    /**
     * Renders an object through writeObject; an IOException is swallowed, and the result is
     * whatever was written before it.
     */
    public final String toFormattedString(final Object o) {
        final StringWriter stringWriter = new StringWriter();
        try {
            this.writeObject(o, stringWriter);
        }
        catch (IOException ex) {}
        return stringWriter.toString();
    }

    /**
     * Uses the encoders and the null-skipping flag from the EncoderConfig in values, then finishes
     * and flushes so the writer holds the complete output.
     */
    public final void writeObject(final Object o, final Writer writer) throws IOException {
        final ObjectWriter objectWriter = new ObjectWriter((Writer)writer, ((EncoderConfig)this.values).objectEncoders, ((EncoderConfig)this.values).valueEncoders, ((EncoderConfig)this.values).fallbackEncoder, ((EncoderConfig)this.values).ignoreNullValues);
        objectWriter.write(o);
        objectWriter.finish();
        objectWriter.output.flush();
    }

    /**
     * Kind 28 prints the string array as "name: value" lines, kind 15 uses the reflected Field's
     * own text, and any other kind falls back to Object's default.
     */
    @Override
    public final String toString() {
        final int kind = this.kind;
        switch (kind) {
            default: {
                return super.toString();
            }
            case 28: {
                final StringBuilder sb = new StringBuilder();
                int n = 0;
                switch (kind) {
                    default: {
                        // The pair count rounds down, so an odd trailing name is not printed; [a,
                        // 1, b, 2] gives the two lines "a: 1" and "b: 2".
                        n = ((String[])this.values).length / 2;
                        break;
                    }
                    case 18: {
                        n = ((ByteString)this.values).size();
                        break;
                    }
                }
                for (int i = 0; i < n; ++i) {
                    String s = null;
                    String s2;
                    // An index outside the array prints as "null".
                    if (i * 2 >= 0) {
                        final int n2 = i * 2;
                        final String[] names = (String[])this.values;
                        if (n2 < names.length) {
                            s2 = names[n2];
                        }
                        else {
                            s2 = null;
                        }
                    }
                    else {
                        s2 = null;
                    }
                    sb.append(s2);
                    sb.append(": ");
                    String s3 = s;
                    if (i * 2 + 1 >= 0) {
                        final int n3 = i * 2 + 1;
                        final String[] pairs = (String[])this.values;
                        if (n3 < pairs.length) {
                            s3 = pairs[n3];
                        }
                    }
                    sb.append(s3);
                    sb.append("\n");
                }
                return sb.toString();
            }
            case 15: {
                return ((Field)this.values).toString();
            }
        }
    }
}
