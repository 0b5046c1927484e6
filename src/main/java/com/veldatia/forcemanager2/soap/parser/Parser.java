package com.veldatia.forcemanager2.soap.parser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Interfaz que deben implementar todos los parsers
 */
public interface Parser<T> {

    /**
     * Método que heredan todos los parser y que permite dado un InputStream generar un Objeto de tipo T.
     * @param in InputStream de los datos a parsear.
     * @return Objeto resultante tras parsear el InputStream.
     * @throws XmlPullParserException
     * @throws IOException
     */
    T parse(InputStream in) throws XmlPullParserException, IOException;
}
