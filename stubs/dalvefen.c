/*
 * A plain JNI stand-in for the vendor's native speech recognizer, which can't be had. It
 * implements only the natives that MainActivity's Java code calls. Its microphone is the text file
 * named by the environment variable DALVEFEN_MIC, one utterance a line. A context keeps a grammar,
 * phrases split by '|'; every phrase that a heard line holds, ignoring case, is a hypothesis whose
 * confidence is its share of the line. Each call reports what it did through MainActivity.print.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

struct context {
	char *name;
	char *text;
	struct context *next;
};

struct hypothesis {
	int confidence;
	const char *phrase;
	int length;
};

static struct context *contexts;
static int on = 1;
/* Bytes of the microphone file already heard */
static long heard;

static void report(JNIEnv *env, jclass cls, const char *what, const char *arg)
{
	char line[1200];
	int n = snprintf(line, sizeof line, "%s%s%s", what, arg ? " " : "", arg ? arg : "");
	jbyteArray data;

	if (n >= (int) sizeof line)
		n = sizeof line - 1;
	data = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, data, 0, n, (const jbyte *) line);
	(*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "print", "([B)V"), data);
}

static void callback(JNIEnv *env, jclass cls, const char *name)
{
	(*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, name, "()V"));
}

static char *chars(JNIEnv *env, jstring s)
{
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	char *copy = strdup(c);

	(*env)->ReleaseStringUTFChars(env, s, c);
	return copy;
}

static struct context **find(const char *name)
{
	struct context **c = &contexts;

	while (*c && strcmp((*c)->name, name))
		c = &(*c)->next;
	return c;
}

static void drop(const char *name)
{
	struct context **c = find(name), *gone = *c;

	if (gone) {
		*c = gone->next;
		free(gone->name);
		free(gone->text);
		free(gone);
	}
}

static void keep(const char *name, const char *text, size_t length)
{
	struct context *c = malloc(sizeof *c);

	drop(name);
	c->name = strdup(name);
	c->text = strndup(text, length);
	c->next = contexts;
	contexts = c;
}

static int holds(const char *line, int size, const char *phrase, int length)
{
	for (int i = 0; i + length <= size; i++)
		if (!strncasecmp(line + i, phrase, length))
			return 1;
	return 0;
}

static int by_confidence(const void *a, const void *b)
{
	return ((const struct hypothesis *) a)->confidence - ((const struct hypothesis *) b)->confidence;
}

JNIEXPORT jint JNICALL Java_com_dalvefen_speech_MainActivity_run(JNIEnv *env, jclass cls, jstring args)
{
	char *a = args ? chars(env, args) : NULL;

	report(env, cls, "run", a);
	free(a);
	return 0;
}

JNIEXPORT void JNICALL Java_com_dalvefen_speech_MainActivity_startRecognizer(JNIEnv *env, jclass cls)
{
	on = 1;
	report(env, cls, "recognizer on", NULL);
}

JNIEXPORT void JNICALL Java_com_dalvefen_speech_MainActivity_stopRecognizer(JNIEnv *env, jclass cls, jint stopIt)
{
	on = 0;
	report(env, cls, "recognizer off", NULL);
}

JNIEXPORT void JNICALL Java_com_dalvefen_speech_MainActivity_stopRecognizing(JNIEnv *env, jclass cls)
{
	report(env, cls, "stop recognizing", NULL);
}

JNIEXPORT void JNICALL Java_com_dalvefen_speech_MainActivity_addRecContextS(JNIEnv *env, jclass cls, jstring key, jstring grammar)
{
	char *name, *text;

	if (!key || !grammar)
		return;
	name = chars(env, key);
	text = chars(env, grammar);
	keep(name, text, strlen(text));
	report(env, cls, "add", name);
	free(name);
	free(text);
}

JNIEXPORT void JNICALL Java_com_dalvefen_speech_MainActivity_addRecContextB___3BILjava_lang_String_2(JNIEnv *env, jclass cls, jbyteArray cfg, jint length, jstring rule)
{
	char *name;
	jbyte *bytes;

	if (!cfg || !rule)
		return;
	if (length > (*env)->GetArrayLength(env, cfg))
		length = (*env)->GetArrayLength(env, cfg);
	name = chars(env, rule);
	bytes = (*env)->GetByteArrayElements(env, cfg, NULL);
	keep(name, (const char *) bytes, length < 0 ? 0 : length);
	(*env)->ReleaseByteArrayElements(env, cfg, bytes, JNI_ABORT);
	report(env, cls, "add", name);
	free(name);
}

JNIEXPORT void JNICALL Java_com_dalvefen_speech_MainActivity_addRecContextI(JNIEnv *env, jclass cls, jint id, jstring rule)
{
	char *name;

	if (!rule)
		return;
	/* The vendor's built-in grammars are not reproduced: the context has no phrases */
	name = chars(env, rule);
	keep(name, "", 0);
	report(env, cls, "add", name);
	free(name);
}

JNIEXPORT void JNICALL Java_com_dalvefen_speech_MainActivity_removeRecContext(JNIEnv *env, jclass cls, jstring key)
{
	char *name;

	if (!key)
		return;
	name = chars(env, key);
	drop(name);
	report(env, cls, "remove", name);
	free(name);
}

JNIEXPORT void JNICALL Java_com_dalvefen_speech_MainActivity_startRecognizing(JNIEnv *env, jclass cls)
{
	char line[1024], hyp[1100];
	const char *mic = getenv("DALVEFEN_MIC");
	struct hypothesis *hyps = NULL;
	int count = 0, size;
	FILE *f;
	jobjectArray texts;
	jintArray confs;

	if (!on) {
		report(env, cls, "recognizer is off", NULL);
		return;
	}
	callback(env, cls, "readyForSpeech");
	f = mic ? fopen(mic, "r") : NULL;
	if (!f || fseek(f, heard, SEEK_SET) || !fgets(line, sizeof line, f)) {
		if (f)
			fclose(f);
		report(env, cls, "heard nothing", NULL);
		return;
	}
	heard = ftell(f);
	fclose(f);
	line[strcspn(line, "\r\n")] = 0;
	size = strlen(line);
	report(env, cls, "heard", line);
	callback(env, cls, "beginningOfSpeech");

	for (struct context *c = contexts; c; c = c->next) {
		for (const char *p = c->text; *p; ) {
			int length = strcspn(p, "|");

			if (length > 0 && holds(line, size, p, length)) {
				hyps = realloc(hyps, (count + 1) * sizeof *hyps);
				hyps[count++] = (struct hypothesis) { 100 * length / size, p, length };
			}
			p += p[length] ? length + 1 : length;
		}
	}
	qsort(hyps, count, sizeof *hyps, by_confidence);

	texts = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
	confs = (*env)->NewIntArray(env, count);
	for (int i = 0; i < count; i++) {
		snprintf(hyp, sizeof hyp, "%d %.*s", hyps[i].confidence, hyps[i].length, hyps[i].phrase);
		(*env)->SetObjectArrayElement(env, texts, i, (*env)->NewStringUTF(env, hyp));
		(*env)->SetIntArrayRegion(env, confs, i, 1, &hyps[i].confidence);
	}
	free(hyps);
	(*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "recogFinished", "([Ljava/lang/String;[I)V"), texts, confs);
	if ((*env)->ExceptionCheck(env))
		return;
	if ((*env)->CallStaticIntMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "endOfSpeech", "()I"))) {
		on = 0;
		report(env, cls, "recognizer off", NULL);
	}
}
