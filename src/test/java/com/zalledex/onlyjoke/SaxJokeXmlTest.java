/*
 * Feeds XML strings to SaxJokeXml.readSingleJoke and checks the SingleJokeClass list it builds,
 * one entry per joke element in document order.
 */
package com.zalledex.onlyjoke;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class SaxJokeXmlTest {
	@Test
	public void saxReadsOnlyTheFieldsInsideEachJoke() throws Exception {
		// The list-level title outside any joke and the unknown extra element inside one must not
		// end up in a joke's fields.
		String xml = "<jokes><title>list</title><joke><id>7</id><title>A</title><content>one</content>"
				+ "<extra>x</extra></joke><joke><id>8</id><title>B</title><content>two</content></joke></jokes>";
		List<SingleJokeClass> jokes = SaxJokeXml.readSingleJoke(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(2, jokes.size());
		assertEquals("7", jokes.get(0).getId());
		assertEquals("A", jokes.get(0).getTitle());
		assertEquals("one", jokes.get(0).getContent());
		assertEquals("B", jokes.get(1).getTitle());
		assertEquals("two", jokes.get(1).getContent());
	}

	@Test
	public void saxKeepsTheWholeTitleAndIdAroundEntities() throws Exception {
		// A parser may deliver the text on either side of a character reference or entity in
		// separate pieces; the id must come back whole as "12" and the title as "Cats & dogs".
		String xml = "<jokes><joke><id>1&#50;</id><title>Cats &amp; dogs</title><content>c</content></joke></jokes>";
		List<SingleJokeClass> jokes = SaxJokeXml.readSingleJoke(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals("12", jokes.get(0).getId());
		assertEquals("Cats & dogs", jokes.get(0).getTitle());
	}
}
