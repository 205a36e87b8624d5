#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project directory.
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aar/<scope>/,
#    puts their classes.jar (and libs/*.jar) into target/classes (test scope: target/test-classes);
# 2. rewrites the few aapt2-only resource constructs in them so that aapt v1 accepts them;
# 3. runs aapt v1 over src/main/res + the AARs' res, writing target/resources.ap_,
#    target/R.txt and an R.java per library package under target/generated-sources/r.
#    The app's R (com.lanletec.bloodsugar.tracker.R) is compiled here into target/classes: the first
#    commit's R.java keeps that path in src/main/java and stays out of Maven's compile.
set -euo pipefail
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res_args=(); libs=()
for aar in "$T"/aar/*/*.aar; do
  d=${aar%.aar}; scope=$(basename "$(dirname "$aar")")
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # framework-res.apk is API 29: drop resources for API 30+ (res/*-v30, -v31, ...), which need newer android: attrs/colors
      find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
      # aapt v1 lacks some aapt2 syntax: <macro> (material >= 1.8: inline each @macro/x, drop the definitions),
      # the <id name=".."/> shorthand, and <attr name="android:x" format=".."/> in a declare-styleable (a redefinition to aapt v1)
      find "$d/res" -name '*.xml' -print0 | MACROS="$d/res/values/values.xml" xargs -0 -r perl -0777 -i -pe '
        BEGIN { our %m; if (open my $h, "<", $ENV{MACROS}) { local $/; my $s = <$h>;
                  $m{$1} = $2 while $s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g } }
        s{^[ \t]*<macro name="[^"]+">[^<]*</macro>[ \t]*\n}{}mg;
        1 while s{\@macro/(\w+)}{exists $m{$1} ? $m{$1} : die "unknown macro $1\n"}ge;
        s{="\@id/}{="\@+id/}g unless $ARGV =~ m{/values[^/]*/[^/]*$};  # aapt v1 wants ids declared before use
        s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;  # "30%" dimen
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
        s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      '
    fi
    touch "$d/.done"
  fi
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  mkdir -p "$dest"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  if [ "$scope" != test ]; then
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    # a library needs its own R class when its R.txt lists symbols
    [ -s "$d/R.txt" ] && libs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)" "$d/R.txt")
  fi
done

# framework-res.apk (API 29) lacks android:lStar (API 31), which androidx.core >= 1.7 declares in a styleable:
# a second -I apk, package "android" (id 0x01), adds it at its real id (android.R.attr.lStar = 0x01010647)
stub=$T/android-stub
if [ ! -f "$stub.apk" ]; then
  mkdir -p "$stub/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$stub/AndroidManifest.xml"
  echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$stub/res/values/attrs.xml"
  aapt package -f -x -M "$stub/AndroidManifest.xml" -S "$stub/res" -F "$stub.apk"
fi

gen=$T/generated-sources/r
rm -rf "$gen" "$T/r-app"; mkdir -p "$gen" "$T/r-app"
# -J is needed for --output-text-symbols; the R.java it writes for the app package is not compiled
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -I "$stub.apk" -J "$T/r-app" --output-text-symbols "$T" -F "$T/resources.ap_" \
  2>&1 | { grep -v '^ResourceType W' || true; }

# An R class per library package, with just the symbols of that library's R.txt and the final ids of target/R.txt
# (what aapt --extra-packages would do, but with every symbol in every package: 10x more source to compile).
perl -e '
  my ($appR, $gen) = (shift, shift); my (%v, @missing);
  open my $h, "<", $appR or die "$appR: $!";
  while (<$h>) { chomp; my ($k, $t, $n, $val) = split / /, $_, 4; $v{"$t $n"} = [$k, $val] }
  while (my ($pkg, $libR) = splice @ARGV, 0, 2) {
    my %by; open my $l, "<", $libR or die "$libR: $!";
    while (<$l>) { my (undef, $t, $n) = split / /; my $e = $v{"$t $n"} or do { push @missing, "$pkg $t $n\n"; next };
      push @{$by{$t}}, "public static final $e->[0] $n = $e->[1];" }
    (my $dir = "$gen/$pkg") =~ s{\.}{/}g; system("mkdir", "-p", $dir) == 0 or die;
    open my $o, ">", "$dir/R.java" or die; print $o "package $pkg;\n\npublic final class R {\n";
    for my $t (sort keys %by) { print $o "  public static final class $t {\n", map("    $_\n", @{$by{$t}}), "  }\n" }
    print $o "}\n";
  }
  # symbols listed by a library but defined by no resource here (its -v31 colors, old appcompat names): left out
  open my $m, ">", "$gen/../r-missing.txt"; print $m @missing;
' "$T/R.txt" "$gen" "${libs[@]}"

# the app's own R, from aapt (its ids pinned by src/main/res/values/public.xml)
mkdir -p "$T/classes"
javac --release 17 -nowarn -d "$T/classes" "$T/r-app/com/lanletec/bloodsugar/tracker/R.java"
