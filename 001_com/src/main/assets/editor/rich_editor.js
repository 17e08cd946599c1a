/*
 * Script of the article editor page (assets/editor/rich_editor.html), driven by the Java class
 * com.dorvarel.push.activity.details.release.article.RichEditor.
 *
 * Java -> page: RichEditor calls the RE.* functions below through evaluateJavascript.
 * Page -> Java: the bridge object "RichEditorBridge" (added with addJavascriptInterface) gets
 *   onStateChanged(version, html, states)  after every edit, command, selection change or setHtml;
 *                                          states is a comma-separated list of active decorations
 *                                          (BOLD, UNDERLINE, ORDEREDLIST, UNORDEREDLIST);
 *   onImageClick(src)                      when an <img> in the content is tapped (raw src value).
 * The version is the number of the last setHtml/insertImage sent by Java; Java ignores a report
 * that predates its newest content change.
 */
var RE = {};

RE.editor = document.getElementById('editor');
RE.version = 0;
RE.range = null;

RE.bridge = function () {
    return (typeof RichEditorBridge !== 'undefined') ? RichEditorBridge : null;
};

/** Content as Java should see it: '' when there is no text and no picture. */
RE.getHtml = function () {
    var editor = RE.editor;
    var text = (editor.textContent || '').replace(/\u00a0/g, '').trim();
    if (text.length === 0 && editor.getElementsByTagName('img').length === 0) {
        return '';
    }
    return editor.innerHTML;
};

RE.states = function () {
    var states = [];
    try {
        if (document.queryCommandState('bold')) states.push('BOLD');
        if (document.queryCommandState('underline')) states.push('UNDERLINE');
        if (document.queryCommandState('insertOrderedList')) states.push('ORDEREDLIST');
        if (document.queryCommandState('insertUnorderedList')) states.push('UNORDEREDLIST');
    } catch (e) {
        // queryCommandState throws when there is no selection; report no decoration.
    }
    return states.join(',');
};

RE.report = function () {
    var bridge = RE.bridge();
    if (bridge) {
        bridge.onStateChanged(RE.version, RE.getHtml(), RE.states());
    }
};

/* ---- selection ---- */

RE.saveRange = function () {
    var sel = window.getSelection();
    if (sel && sel.rangeCount > 0) {
        var range = sel.getRangeAt(0);
        if (RE.editor.contains(range.commonAncestorContainer)) {
            RE.range = range.cloneRange();
        }
    }
};

RE.caretToEnd = function () {
    var range = document.createRange();
    range.selectNodeContents(RE.editor);
    range.collapse(false);
    var sel = window.getSelection();
    sel.removeAllRanges();
    sel.addRange(range);
    RE.range = range.cloneRange();
};

/** Puts the caret back where it was in the editor (or at the end) before a command. */
RE.restoreRange = function () {
    RE.editor.focus();
    if (RE.range) {
        var sel = window.getSelection();
        sel.removeAllRanges();
        sel.addRange(RE.range);
    } else {
        RE.caretToEnd();
    }
};

/* ---- content ---- */

RE.setVersion = function (version) {
    RE.version = version;
};

RE.setHtml = function (version, html) {
    RE.version = version;
    RE.editor.innerHTML = html;
    RE.range = null;
    RE.report();
};

RE.insertImage = function (version, url, alt) {
    RE.version = version;
    var img = document.createElement('img');
    img.setAttribute('src', url);
    img.setAttribute('alt', alt);
    img.setAttribute('width', '100%');
    var holder = document.createElement('div');
    holder.appendChild(img);
    holder.appendChild(document.createElement('br'));
    RE.restoreRange();
    document.execCommand('insertHTML', false, holder.innerHTML);
    RE.saveRange();
    RE.report();
};

/* ---- commands ---- */

RE.exec = function (command) {
    RE.restoreRange();
    document.execCommand(command, false, null);
    RE.saveRange();
    RE.report();
};

RE.setBold = function () { RE.exec('bold'); };
RE.setUnderline = function () { RE.exec('underline'); };
RE.setNumbers = function () { RE.exec('insertOrderedList'); };
RE.setBullets = function () { RE.exec('insertUnorderedList'); };
RE.undo = function () { RE.exec('undo'); };
RE.redo = function () { RE.exec('redo'); };

RE.focus = function () {
    RE.restoreRange();
};

RE.blurFocus = function () {
    RE.editor.blur();
};

RE.scrollToBottom = function () {
    window.scrollTo(0, document.body.scrollHeight);
};

/* ---- appearance ---- */

RE.setFontSize = function (px) {
    RE.editor.style.fontSize = px + 'px';
};

RE.setTextColor = function (color) {
    RE.editor.style.color = color;
};

RE.setBackgroundColor = function (color) {
    document.body.style.backgroundColor = color;
};

RE.setPadding = function (left, top, right, bottom) {
    RE.editor.style.paddingLeft = left + 'px';
    RE.editor.style.paddingTop = top + 'px';
    RE.editor.style.paddingRight = right + 'px';
    RE.editor.style.paddingBottom = bottom + 'px';
};

RE.setPlaceholder = function (text) {
    RE.editor.setAttribute('placeholder', text);
};

RE.setInputEnabled = function (enabled) {
    RE.editor.contentEditable = enabled ? 'true' : 'false';
};

/* ---- events ---- */

RE.editor.addEventListener('input', function () {
    // An editor emptied by the user keeps a stray <br>; clearing it shows the placeholder again.
    if (RE.getHtml() === '' && RE.editor.innerHTML !== '') {
        RE.editor.innerHTML = '';
    }
    RE.saveRange();
    RE.report();
});

['keyup', 'mouseup', 'touchend', 'focus'].forEach(function (name) {
    RE.editor.addEventListener(name, function () {
        RE.saveRange();
        RE.report();
    });
});

document.addEventListener('selectionchange', function () {
    RE.saveRange();
});

RE.editor.addEventListener('click', function (e) {
    var target = e.target;
    if (target && target.tagName === 'IMG') {
        var bridge = RE.bridge();
        if (bridge) {
            RE.editor.blur();
            bridge.onImageClick(target.getAttribute('src'));
        }
    }
});
