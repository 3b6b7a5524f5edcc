/*
 * Parses a joke XML stream with a namespace-aware SAX parser. SingleJokeXMLHandler collects the
 * records during parse, and its list is returned.
 */
package com.zalledex.onlyjoke;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SaxJokeXml {
	public static List<SingleJokeClass> readSingleJoke(InputStream inStream)
			throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		SAXParser sp = spf.newSAXParser();
		SingleJokeXMLHandler handler = new SingleJokeXMLHandler();
		sp.parse(inStream, handler);
		return handler.getJokes();
	}
}
