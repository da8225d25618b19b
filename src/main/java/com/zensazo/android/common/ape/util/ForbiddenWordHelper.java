/*
 * Loads three comma-separated word lists from raw resources once, when the singleton is first
 * requested, then checks input strings against them by substring match. getInstance fills the
 * shared static lists before publishing the instance, so the three check methods only ever read
 * loaded lists. A list whose resource fails to read stays empty, and its check then returns false
 * for every input.
 */
package com.zensazo.android.common.ape.util;

import com.zensazo.android.common.ape.R;
import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.util.IoUtils;
import com.zensazo.android.common.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForbiddenWordHelper {

	/**
	 * Volatile so the double-checked lock in getInstance hands other threads a fully set-up
	 * instance.
	 */
	private static volatile ForbiddenWordHelper me;

	private static List<String> originWords;
	private static List<String> commentWords;
	private static List<String> nicknameWords;

	private ForbiddenWordHelper() {
	}

	public static ForbiddenWordHelper getInstance() {
		if (me == null) {
			synchronized (ForbiddenWordHelper.class) {
				if (me == null) {
					// The lists are loaded before me is assigned, so no caller gets an instance
					// whose lists are still null.
					loadForbiddenWordsFromRaw();
					me = new ForbiddenWordHelper();
				}
			}
		}
		return me;
	}

	private static void loadForbiddenWordsFromRaw() {
		originWords = new ArrayList<String>();
		commentWords = new ArrayList<String>();
		nicknameWords = new ArrayList<String>();

		InputStream inputStream = YtkRuntime.getAppResources().openRawResource(R.raw.forbidden_words);
		try {
			originWords = generateWordList(IoUtils.toString(inputStream));
		} catch (IOException e) {
			L.e(ForbiddenWordHelper.class, "load forbidden origin words failed");
		}

		inputStream = YtkRuntime.getAppResources().openRawResource(R.raw.comment_fbw);
		try {
			commentWords = generateWordList(IoUtils.toString(inputStream));
		} catch (IOException e) {
			L.e(ForbiddenWordHelper.class, "load forbidden comment words failed");
		}

		inputStream = YtkRuntime.getAppResources().openRawResource(R.raw.nickname_fbw);
		try {
			nicknameWords = generateWordList(IoUtils.toString(inputStream));
		} catch (IOException e) {
			L.e(ForbiddenWordHelper.class, "load forbidden nickname words failed");
		}
	}

	/**
	 * Splits on commas without trimming, so "a, b" yields "a" and " b"; a blank string gives an
	 * empty list.
	 */
	private static ArrayList<String> generateWordList(String originStr) {
		ArrayList<String> result = new ArrayList<String>();

		if (StringUtils.isNotBlank(originStr)) {
			result.addAll(Arrays.asList(originStr.split(",")));
		}

		return result;
	}

	public boolean containsForbiddenWord(String input) {
		if(StringUtils.isNotBlank(input)) {
			for (String w : originWords) {
				// Case-sensitive substring test, so the input "abcdef" matches the word "cd".
				if (input.contains(w)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isCommentForbidden(String input) {
		if(StringUtils.isNotBlank(input)) {
			for (String w : commentWords) {
				if (input.contains(w)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isNickNameForbidden(String input) {
		if(StringUtils.isNotBlank(input)) {
			for (String w : nicknameWords) {
				if (input.contains(w)) {
					return true;
				}
			}
		}
		return false;
	}
}
