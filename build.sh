#!/bin/sh
# Builds the app's resources with aapt under R.java's ids, compiles R.java and tests the packed layout.
set -e
R=src/main/java/com/ralnerex/science16734/R.java
mkdir -p build/res/values build/classes
awk '/ class /{t=$5} / int /{sub(";", "", $6); if (t == "id") print "<item type=\"id\" name=\"" $4 "\"/>"
  print "<public type=\"" t "\" name=\"" $4 "\" id=\"" $6 "\"/>"} BEGIN{print "<resources>"} END{print "</resources>"}' $R > build/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S build/res -S src/main/res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F build/science16734.ap_
javac -d build/classes $R
# The test: each view in the packed layout carries its id from R.java.
aapt dump xmltree build/science16734.ap_ res/layout/activity_main.xml |
  awk '/E: /{e = $2} /android:id\(/{sub(/.*=@/, ""); print e, $0}' > build/ids.txt
passed=0 failed=0
for view in WebView:webview ProgressBar:progressBar; do
  id=$(sed -n "s/.* int ${view#*:} = \(0x[0-9a-f]*\);/\1/p" $R)
  if grep -qx "${view%:*} $id" build/ids.txt; then passed=$((passed + 1))
  else failed=$((failed + 1)); echo "FAIL: activity_main has no ${view%:*} with R.id.${view#*:} ($id)"; fi
done
echo "$passed passed, $failed failed"
[ $failed = 0 ]
