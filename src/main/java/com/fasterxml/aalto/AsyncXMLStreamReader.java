/*
 * Declares a pull reader for XML that takes its input in pieces through a feeder object of type F
 * and sits on top of the Stax2 reader contract. Besides the inherited event and name accessors, it
 * exposes several things: configuration, depth, location and DTD details, validation hooks, and
 * typed conversion of attribute and element text into numbers, booleans, binary data, QNames and
 * arrays. The interface holds no state of its own, so the parse position and all buffers belong to
 * the implementation.
 */
package com.fasterxml.aalto;

import com.fasterxml.aalto.impl.IoStreamException;
import com.fasterxml.aalto.in.ReaderConfig;

import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.codehaus.stax2.AttributeInfo;
import org.codehaus.stax2.DTDInfo;
import org.codehaus.stax2.LocationInfo;
import org.codehaus.stax2.XMLStreamReader2;
import org.codehaus.stax2.typed.Base64Variant;
import org.codehaus.stax2.typed.TypedArrayDecoder;
import org.codehaus.stax2.typed.TypedValueDecoder;
import org.codehaus.stax2.typed.TypedXMLStreamException;
import org.codehaus.stax2.validation.ValidationProblemHandler;
import org.codehaus.stax2.validation.XMLValidationSchema;
import org.codehaus.stax2.validation.XMLValidator;

public interface AsyncXMLStreamReader<F extends AsyncInputFeeder> extends XMLStreamReader2
{
    /**
     * Extra event code whose value differs from every standard XMLStreamConstants event code, so a
     * switch over event types can handle it next to them without a clash.
     */
    public final static int EVENT_INCOMPLETE = 257;

    /**
     * Returns the feeder with its concrete type F, so callers can push input through it without
     * casting.
     */
    public F getInputFeeder();

    public void closeCompletely();

    @Override
    public DTDInfo getDTDInfo();

    public AttributeInfo getAttributeInfo();

    public LocationInfo getLocationInfo();

    public ReaderConfig getConfig();

    public int getDepth();

    public String getPrefixedName();

    public int getText(Writer w, boolean preserveContents) throws IoStreamException;

    /**
     * Marked deprecated together with setFeature below, so any use draws a compiler warning.
     */
    @Deprecated
    public Object getFeature(String name);

    @Deprecated
    public void setFeature(String name, Object value);

    @Override
    public boolean isPropertySupported(String name);

    @Override
    public boolean setProperty(String name, Object value);

    /**
     * validateAgainst returns an XMLValidator; keep that object if you later want the
     * validator-taking stopValidatingAgainst overload rather than the schema-taking one.
     */
    public XMLValidator validateAgainst(XMLValidationSchema schema);

    public XMLValidator stopValidatingAgainst(XMLValidationSchema schema);

    public XMLValidator stopValidatingAgainst(XMLValidator validator);

    public ValidationProblemHandler setValidationProblemHandler(ValidationProblemHandler h);

    @Override
    public NamespaceContext getNonTransientNamespaceContext();

    public void skipElement();

    /**
     * Typed attribute accessors pick the attribute by its position in the current element's
     * attribute list, not by name.
     */
    public BigDecimal getAttributeAsDecimal(int index);

    public BigInteger getAttributeAsInteger(int index);

    public int getAttributeAsInt(int index);

    public float getAttributeAsFloat(int index);

    public long getAttributeAsLong(int index);

    public double getAttributeAsDouble(int index);

    public boolean getAttributeAsBoolean(int index);

    /**
     * The array and binary attribute forms declare TypedXMLStreamException for text that cannot be
     * decoded into the requested type.
     */
    public int[] getAttributeAsIntArray(int index)
        throws TypedXMLStreamException;

    public long[] getAttributeAsLongArray(int index)
        throws TypedXMLStreamException;

    public float[] getAttributeAsFloatArray(int index)
        throws TypedXMLStreamException;

    public double[] getAttributeAsDoubleArray(int index)
        throws TypedXMLStreamException;

    public byte[] getAttributeAsBinary(int index)
        throws TypedXMLStreamException;

    /**
     * Same as the overload above, but it decodes with the Base64Variant passed in.
     */
    public byte[] getAttributeAsBinary(int index, Base64Variant variant)
        throws TypedXMLStreamException;

    public QName getAttributeAsQName(int index);

    /**
     * Decoder-based forms let the caller plug in its own conversion through a TypedValueDecoder or
     * TypedArrayDecoder instead of a fixed target type.
     */
    public void getAttributeAs(int index, TypedValueDecoder type);

    public int getAttributeAsArray(int index, TypedArrayDecoder array)
        throws TypedXMLStreamException;

    /**
     * Element accessors convert the text content of the current element rather than an attribute.
     */
    public void getElementAs(TypedValueDecoder type);

    public boolean isEmptyElement();

    public boolean getElementAsBoolean();

    public int getElementAsInt();

    public long getElementAsLong();

    public float getElementAsFloat();

    public double getElementAsDouble();

    public BigInteger getElementAsInteger();

    public BigDecimal getElementAsDecimal();

    public byte[] getElementAsBinary()
        throws XMLStreamException;

    public byte[] getElementAsBinary(Base64Variant variant)
        throws XMLStreamException;

    public QName getElementAsQName();

    public int readElementAsArray(TypedArrayDecoder array)
        throws XMLStreamException;

    /**
     * Chunked reads fill the buffer starting at offset with at most length values and return an
     * int. This lets a long list of values be consumed over several calls.
     */
    public int readElementAsIntArray(int[] buffer, int offset, int length)
        throws XMLStreamException;

    public int readElementAsLongArray(long[] buffer, int offset, int length)
        throws XMLStreamException;

    public int readElementAsFloatArray(float[] buffer, int offset, int length)
        throws XMLStreamException;

    public int readElementAsDoubleArray(double[] buffer, int offset, int length)
        throws XMLStreamException;

    public int readElementAsBinary(byte[] buffer, int offset, int length)
        throws XMLStreamException;

    public int readElementAsBinary(byte[] buffer, int offset, int length, Base64Variant variant)
        throws XMLStreamException;
}
