FW := /usr/share/android-framework-res/framework-res.apk
RJ := src/main/java/com/pritavo/books14465/R.java

all: build/com/pritavo/books14465/R.class build/app.ap_

build/com/pritavo/books14465/R.class: $(RJ)
	javac -d build $<

build/ids.txt: $(RJ)
	mkdir -p build
	awk '/ class /{t=$$5} / int /{printf "com.pritavo.books14465:%s/%s = 0x%08x\n", t, $$4, $$6}' $< > $@

build/app.ap_: build/ids.txt src/main/AndroidManifest.xml $(wildcard src/main/res/* src/main/res/*/*)
	aapt2 compile --dir src/main/res -o build/res.zip
	aapt2 link -o $@ -I $(FW) --manifest src/main/AndroidManifest.xml --stable-ids build/ids.txt build/res.zip

test: all
	aapt2 dump resources build/app.ap_ | awk 'NR == FNR {if ($$1 == "resource") d[$$2 " " $$3]; next} \
	  {sub(/.*:/, "", $$1)} ($$3 " " $$1) in d {p++; next} {f++; print "FAIL: " $$1 " at " $$3} \
	  END {print p + 0 " passed, " f + 0 " failed"; exit f > 0}' - build/ids.txt

clean:
	rm -rf build

.PHONY: all test clean
