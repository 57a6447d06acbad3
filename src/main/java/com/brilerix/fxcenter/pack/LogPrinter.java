/*
 * A logger Printer that sends each message to every registered LogAdapter. Each level method goes
 * through logInternal, which takes the tag set for this thread, formats any arguments and hands
 * the result to log. log attaches a stack trace when there is one, replaces an empty message, and
 * passes the text to every adapter that accepts the priority and tag. json and xml pretty-print
 * their input and log it at debug level, logging an error entry when parsing fails. A tag set
 * through t applies only to the next log call made on the same thread.
 */
package com.brilerix.fxcenter.pack;

import android.util.Log;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Printer;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogPrinter implements Printer {

    /**
     * Each thread has its own pending tag, so concurrent callers cannot take each other's tags.
     */
    public final ThreadLocal<String> tag = new ThreadLocal<>();
    /**
     * Adapters receive messages in the order they were added; adding the same adapter twice
     * delivers each message to it twice.
     */
    public final List<LogAdapter> adapters = new ArrayList<>();

    @Override
    public Printer t(String tag) {
        // A null tag is ignored, and any tag already pending on this thread stays in place.
        if (tag != null) {
            this.tag.set(tag);
        }
        return this;
    }

    @Override
    public void d(Object object) {
        // The object is turned into text first, and no arguments are passed, so formatMessage
        // returns that text unchanged.
        String message = StringUtils.toDisplayString(object);
        logInternal(Log.DEBUG, null, message);
    }

    @Override
    public void d(String message, Object... args) {
        logInternal(Log.DEBUG, null, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        // Logs at error level with no throwable attached.
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        logInternal(Log.ERROR, throwable, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        logInternal(Log.WARN, null, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        logInternal(Log.INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        logInternal(Log.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        logInternal(Log.ASSERT, null, message, args);
    }

    /**
     * Example: t("Net") followed by d("id=%d", 7) gives tag "Net" and message "id=7". The tag is
     * then cleared, so the next call on this thread has a null tag.
     */
    public final synchronized void logInternal(int priority, Throwable t, String msg, Object... args) {
        log(priority, popTag(), formatMessage(msg, args), t);
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        // With both a message and a throwable, the stack trace is appended after a separator.
        if (throwable != null && message != null) {
            message += DecryptUtil.decode(new byte[]{}, new byte[]{}) + StringUtils.getStackTraceString(throwable);
        }
        // With only a throwable, its stack trace becomes the whole message.
        if (throwable != null && message == null) {
            message = StringUtils.getStackTraceString(throwable);
        }
        if (StringUtils.isEmpty(message)) {
            message = DecryptUtil.decode(new byte[]{}, new byte[]{});
        }
        for (LogAdapter adapter : adapters) {
            // Each adapter filters by priority and tag on its own, so one message may reach some
            // adapters and not others.
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    @Override
    public void json(String json) {
        if (StringUtils.isEmpty(json)) {
            d(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            // Leading whitespace is trimmed so that it does not defeat the prefix tests below.
            json = json.trim();
            if (json.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                JSONObject jsonObject = new JSONObject(json);
                // The object is re-serialised with an indent of two spaces. Because it is passed
                // to d with no arguments, percent signs in the JSON are not treated as format
                // specifiers.
                String message = jsonObject.toString(2);
                d(message);
                return;
            }
            if (json.startsWith(DecryptUtil.decode(new byte[]{}, new byte[]{}))) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(2);
                d(message);
                return;
            }
            // Neither prefix matched, so the input is reported as an error instead of being
            // parsed.
            e(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void xml(String xml) {
        if (StringUtils.isEmpty(xml)) {
            d(DecryptUtil.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            TransformerFactory factory = TransformerFactory.newInstance();
            try {
                // 禁止加载外部 DTD 与样式表
                factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            } catch (IllegalArgumentException ignored) {
                // 实现不支持这些属性时保持默认行为
            }
            // A transformer made without a stylesheet copies its input to the output unchanged, so
            // only the output properties set next alter the text.
            Transformer transformer = factory.newTransformer();
            transformer.setOutputProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
            transformer.setOutputProperty(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
            transformer.transform(xmlInput, xmlOutput);
            // replaceFirst treats its first argument as a regular expression and changes only the
            // first match.
            String result = xmlOutput.getWriter().toString().replaceFirst(DecryptUtil.decode(new byte[]{}, new byte[]{}), DecryptUtil.decode(new byte[]{}, new byte[]{}));
            d(result);
        } catch (TransformerException e) {
            e(DecryptUtil.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    @Override
    public void clearLogAdapters() {
        adapters.clear();
    }

    public final String popTag() {
        // Reading the tag also removes it, which is what makes a tag set through t apply to one
        // call only.
        String tag = this.tag.get();
        if (tag != null) {
            this.tag.remove();
            return tag;
        }
        return null;
    }

    public final String formatMessage(String message, Object... args) {
        // With no arguments the message is returned as it is, so formatMessage("100%") stays
        // "100%". With arguments, String.format throws an IllegalFormatException if a specifier
        // does not match its argument.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
